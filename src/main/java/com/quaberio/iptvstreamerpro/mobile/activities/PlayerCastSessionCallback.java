package com.quaberio.iptvstreamerpro.mobile.activities;

import android.content.Intent;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.quaberio.iptvstreamerpro.utils.cast.ExpandedControlsActivity;

/**
 * Opens the expanded controls screen from onStatusUpdated() and then detaches itself, so this
 * instance launches it only once.
 */
public final class PlayerCastSessionCallback extends RemoteMediaClient.Callback {
    public final PlayerActivity activity;
    public final RemoteMediaClient sessionManager;

    public PlayerCastSessionCallback(PlayerActivity activity, RemoteMediaClient sessionManager) {
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onStatusUpdated() {
        // Here we put the new activity to show when we click on chromecast
        activity.startActivity(new Intent(activity, ExpandedControlsActivity.class));
        // Unregistering itself after starting the activity keeps later status updates from
        // reopening the screen.
        sessionManager.unregisterCallback(this);
    }
}
