/*
 * Passes each focus change of the attached view straight to PlayerFragment's progress handler,
 * along with the fragment captured at construction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player;

import android.view.View;

public final class PlayerFragmentFocusListener implements View.OnFocusChangeListener {
    public final PlayerFragment fragment;

    public PlayerFragmentFocusListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PlayerFragment.onProgressFocusChanged(this.fragment, hasFocus);
    }
}
