/*
 * Receives clicks on the player's rewind control from a DoubleClickListener and hands them to
 * PlayerActivity, either seeking back through PlayerHelper or toggling the controls.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

import android.widget.ImageView;

import doubleclick.DoubleClickListener;

import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper;

/**
 * Listener for the rewind control: a double click seeks back and a single click shows or hides the
 * player controls.
 */
public final class PlayerRewindListener implements DoubleClickListener.Callback {
    /**
     * Held strongly for the listener's lifetime; every view and player value used here is read
     * from it.
     */
    public final PlayerActivity activity;

    public PlayerRewindListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDoubleClick() {
        // Reads the rewind image, player, playing flag and seek bar at each double click instead
        // of caching them. It also passes a new PlayerActivityInitControls2OnDoubleClickEvent1
        // bound to the activity.
        PlayerHelper.Companion.seekBackward(
                (ImageView) activity.findViewById(R.id.rewind_image),
                PlayerActivity.Companion.getMediaPlayer(activity),
                PlayerActivity.Companion.isPlaying(activity),
                PlayerActivity.Companion.getIndicatorSeekBar(activity),
                new PlayerActivityInitControls2OnDoubleClickEvent1(activity)
        );
    }

    @Override
    public final void onSingleClick() {
        activity.toggleControlsVisibility();
    }
}
