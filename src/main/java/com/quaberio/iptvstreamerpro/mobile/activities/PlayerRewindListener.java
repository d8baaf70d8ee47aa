package com.quaberio.iptvstreamerpro.mobile.activities;

import android.widget.ImageView;

import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper$Companion;

/**
 * Listener for the rewind control: b() seeks back and a() shows or hides the player controls.
 */
public final class PlayerRewindListener implements c5.b_2 {
    public final PlayerActivity activity;

    public PlayerRewindListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        // Player, play state and seek bar are read from the activity on every call, so a replaced
        // player is picked up.
        PlayerHelper$Companion.seekBackward(
                (ImageView) activity.findViewById(R.id.rewind_image),
                PlayerActivity.getMediaPlayer(activity),
                PlayerActivity.isPlaying(activity),
                PlayerActivity.getIndicatorSeekBar(activity),
                new PlayerActivity$initControls$2$onDoubleClickEvent$1(activity)
        );
    }

    @Override
    public final void a() {
        activity.toggleControlsVisibility();
    }
}
