package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Intent;

import com.quaberio.iptvstreamerpro.utils.cast.ExpandedControlsActivity;

/**
 * Opens the expanded controls screen from a() and then detaches itself, so this instance launches
 * it only once.
 */
public final class PlayerCastSessionCallback extends r7.h_2.a_2 {
    public final PlayerActivity activity;
    public final r7.h_2 sessionManager;

    public PlayerCastSessionCallback(PlayerActivity activity, r7.h_2 sessionManager) {
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void a() {
        // Here we put the new activity to show when we click on chromecast
        activity.startActivity(new Intent(activity, ExpandedControlsActivity.class));
        c8.o_2.d("Must be called from the main thread.");
        // Removing itself from sessionManager.a after starting the activity keeps later a() calls
        // from reopening the screen.
        sessionManager.a.remove(this);
    }
}
