/*
 * Stand-in for the ad service's interstitial ad. No ad server is here, so no request ever loads
 * an ad: isLoaded stays false and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls the listener, which the real class notifies when a load ends.
     */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "No ad server: nothing loaded for " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "No ad loaded for " + adUnitId);
    }
}
