/*
 * Uses the type code stored at construction to send a focus change either to PlayerFragment's
 * TV-guide card handler or to YoutubePlayerFragment's replay-button visibility helper.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment;

public final class PlayerFocusListenerC implements View.OnFocusChangeListener {
    public final int type;
    public final Fragment fragment;

    public PlayerFocusListenerC(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Fragment fragment = this.fragment;
        // Only 0 selects the PlayerFragment path. Every other code, negative ones included, takes
        // the YouTube path, so the fragment must match the code or the cast throws.
        switch (type) {
            case 0:
                PlayerFragment.onTvGuideCardFocusChanged((PlayerFragment) fragment, hasFocus);
                return;
            default:
                YoutubePlayerFragment.setReplayButtonVisible((YoutubePlayerFragment) fragment, hasFocus);
                return;
        }
    }
}
