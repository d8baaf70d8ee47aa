/*
 * Forwards focus changes to one of two fragment handlers, selected by a type code that never
 * changes after construction, and passes the focus flag through unchanged.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.youtube.YoutubePlayerFragment;

public final class PlayerFocusListenerB implements View.OnFocusChangeListener {
    public final int type;
    public final Fragment fragment;

    public PlayerFocusListenerB(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.type;
        Fragment fragment = this.fragment;
        // Type 0 casts to PlayerFragment and reports the siblings' focus change. Any other value
        // casts to YoutubePlayerFragment for its back button. A fragment that does not match the
        // code throws ClassCastException.
        switch (type) {
            case 0:
                PlayerFragment.onSiblingsFocusChanged((PlayerFragment) fragment, hasFocus);
                return;
            default:
                YoutubePlayerFragment.setBackButtonVisible((YoutubePlayerFragment) fragment, hasFocus);
                return;
        }
    }
}
