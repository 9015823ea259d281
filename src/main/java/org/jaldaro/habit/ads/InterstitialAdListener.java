/*
 * Reacts to interstitial ad events on behalf of an InterstitialAdManager, writing its
 * package-visible showing flag and using its activity: opening shows a long toast, and closing
 * ends the activity.
 */
package org.jaldaro.habit.ads;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import org.jaldaro.habit.R;

final class InterstitialAdListener extends AdListener
{
  final InterstitialAdManager owner;

  InterstitialAdListener(InterstitialAdManager owner)
  {
    this.owner = owner;
  }

  public final void onAdClosed()
  {
    super.onAdClosed();
    this.owner.showing = false;
    // Closing the ad always finishes the owning activity, whether or not the user acted on the ad.
    this.owner.activity.finish();
  }

  public final void onAdOpened()
  {
    super.onAdOpened();
    this.owner.showing = true;
    Toast.makeText(this.owner.activity, R.string.msg_exit_again, Toast.LENGTH_LONG).show();
  }
}
