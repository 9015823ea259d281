/*
 * Wraps one Google Mobile Ads interstitial tied to an activity. The constructor sets the unit id
 * and attaches an InterstitialAdListener, which shares this object's activity and showing fields.
 * load must have completed before show displays anything.
 */
package org.jaldaro.habit.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager
{
  final Activity activity;
  private final InterstitialAd interstitialAd;
  /**
   * Set true by show and by the listener's onAdOpened, and cleared by onAdClosed; callers read it
   * through isShowing.
   */
  boolean showing = false;

  public InterstitialAdManager(Activity activity, String adUnitId)
  {
    this.activity = activity;
    this.interstitialAd = new InterstitialAd(activity);
    this.interstitialAd.setAdUnitId(adUnitId);
    this.interstitialAd.setAdListener(new InterstitialAdListener(this));
  }

  public boolean isShowing()
  {
    return this.showing;
  }

  public void load()
  {
    AdRequest adRequest = new AdRequest.Builder().build();
    this.interstitialAd.loadAd(adRequest);
  }

  public void show()
  {
    // When the ad has not loaded yet, this only logs and leaves showing unchanged.
    if (!this.interstitialAd.isLoaded())
    {
      Log.i(InterstitialAdManager.class.getSimpleName(), "Ads not loaded yet");
      return;
    }
    this.interstitialAd.show();
    this.showing = true;
  }
}
