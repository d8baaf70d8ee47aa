package com.quaberio.iptvstreamerpro.mobile.activities;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Only onAdShowedFullScreenContent() changes state; the other two just log, so after a failed
 * show the ad reference and opener count stay as they were.
 */
public final class PlayerInterstitialAdCallback extends FullScreenContentCallback {
    public final PlayerActivity activity;

    public PlayerInterstitialAdCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("MYADS", "Ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("MYADS", "Ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("MYADS", "Ad showed fullscreen content.");
        // Make sure to set your reference to null so you don't
        // show it a second time.
        PlayerActivity.Companion.setInterstitialAd(null);
        // The static opener count restarts at 0 once an ad has shown, then playback is toggled and
        // the next ad is requested.
        MainActivity.Companion.setNbPlayerOpener(0);
        activity.togglePlayPause();
        activity.loadInterstitialAd();
    }
}
