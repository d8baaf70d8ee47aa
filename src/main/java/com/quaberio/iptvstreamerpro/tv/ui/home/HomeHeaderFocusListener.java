/*
 * Header focus listener for two screens. It picks the home or player fragment's static header
 * handler by an id set at construction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment;

public final class HomeHeaderFocusListener implements View.OnFocusChangeListener {
    public final int id;
    public final Fragment fragment;

    public HomeHeaderFocusListener(int i, Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only 0 reaches HomeFragment; any other id treats the fragment as a PlayerFragment, so
        // pairing id 0 with a player fragment throws ClassCastException.
        switch (this.id) {
            case 0:
                HomeFragment.onHeaderFocusChange((HomeFragment) this.fragment, hasFocus);
                return;
            default:
                PlayerFragment.onHeaderFocusChange((PlayerFragment) this.fragment, hasFocus);
                return;
        }
    }
}
