package com.quaberio.iptvstreamerpro.mobile.activities;

import android.util.Log;

/**
 * Only c() changes state; a() and b() just log, so after a failed show the ad reference and opener
 * count stay as they were.
 */
public final class PlayerInterstitialAdCallback extends n6.k_2 {
    public final PlayerActivity activity;

    public PlayerInterstitialAdCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Called when fullscreen content is dismissed.
        Log.d("MYADS", "Ad was dismissed.");
    }

    @Override
    public final void b(n6.b_2 adError) {
        // Called when fullscreen content failed to show.
        Log.d("MYADS", "Ad failed to show.");
    }

    @Override
    public final void c() {
        // Called when fullscreen content is shown.
        Log.d("MYADS", "Ad showed fullscreen content.");
        // Make sure to set your reference to null so you don't
        // show it a second time.
        PlayerActivity.setInterstitialAd(null);
        // The static opener count restarts at 0 once an ad has shown, then playback is toggled and
        // the next ad is requested.
        MainActivity.setNbPlayerOpener(0);
        activity.togglePlayPause();
        activity.loadInterstitialAd();
    }
}
