/*
 * Stand-in for the ad service's listener; the ad service cannot be had here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
