/*
 * Forwards a view's focus change to one of two fragment handlers, chosen by the type code fixed at
 * construction, and passes the new focus state through unchanged.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment;

public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Fragment fragment;

    public PlayerFocusListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Fragment fragment = this.fragment;
        // Type 0 expects a PlayerFragment and updates its aspect-ratio card; every other value
        // expects a YoutubePlayerFragment. A fragment that does not match the code fails the cast
        // with ClassCastException.
        switch (type) {
            case 0:
                PlayerFragment.onAspectRatioCardFocusChanged((PlayerFragment) fragment, hasFocus);
                return;
            default:
                YoutubePlayerFragment.setEndWatchButtonVisible((YoutubePlayerFragment) fragment, hasFocus);
                return;
        }
    }
}
