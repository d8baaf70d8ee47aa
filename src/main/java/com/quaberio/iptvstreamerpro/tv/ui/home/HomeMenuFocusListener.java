/*
 * Menu focus listener for the home and player fragments. The stored id routes each focus change to
 * one of the two static menu handlers.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment;

public final class HomeMenuFocusListener implements View.OnFocusChangeListener {
    public final int id;
    public final Fragment fragment;

    public HomeMenuFocusListener(int i, Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Id 0 selects HomeFragment and every other id selects PlayerFragment. The fragment given
        // must match, or the cast fails when focus first changes.
        switch (this.id) {
            case 0:
                HomeFragment.onMenuFocusChange((HomeFragment) this.fragment, hasFocus);
                return;
            default:
                PlayerFragment.onMenuFocusChange((PlayerFragment) this.fragment, hasFocus);
                return;
        }
    }
}
