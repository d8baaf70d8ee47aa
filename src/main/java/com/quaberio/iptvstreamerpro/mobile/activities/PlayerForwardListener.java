package com.quaberio.iptvstreamerpro.mobile.activities;

import android.widget.ImageView;

import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper$Companion;

/**
 * Listener for the forward control: b() seeks ahead and a() shows or hides the player controls.
 */
public final class PlayerForwardListener implements c5.b_2 {
    public final PlayerActivity activity;

    public PlayerForwardListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        // Player, play state and seek bar are read from the activity on every call, so a replaced
        // player is picked up.
        PlayerHelper$Companion.seekForward(
                (ImageView) activity.findViewById(R.id.forward_image),
                PlayerActivity.getMediaPlayer(activity),
                PlayerActivity.isPlaying(activity),
                PlayerActivity.getIndicatorSeekBar(activity),
                new PlayerActivity$initControls$1$onDoubleClickEvent$1(activity)
        );
    }

    @Override
    public final void a() {
        activity.toggleControlsVisibility();
    }
}
