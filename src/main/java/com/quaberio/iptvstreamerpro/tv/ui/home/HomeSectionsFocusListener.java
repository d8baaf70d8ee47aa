/*
 * Sections focus listener shared by three fragments: home, player and pro-version. The id given at
 * construction chooses which static sections handler receives each focus change.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment;
import com.quaberio.iptvstreamerpro.tv.ui.proversion.ProVersionFragment;

public final class HomeSectionsFocusListener implements View.OnFocusChangeListener {
    public final int id;
    public final Fragment fragment;

    public HomeSectionsFocusListener(int i, Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // For example, id 0 goes to HomeFragment and 1 to PlayerFragment, while 2 or any other
        // value, including negatives, goes to ProVersionFragment. The fragment must match the id,
        // or the cast throws ClassCastException.
        switch (this.id) {
            case 0:
                HomeFragment.onSectionsFocusChange((HomeFragment) this.fragment, hasFocus);
                return;
            case 1:
                PlayerFragment.onSectionsFocusChange((PlayerFragment) this.fragment, hasFocus);
                return;
            default:
                ProVersionFragment.onSectionsFocusChange((ProVersionFragment) this.fragment, hasFocus);
                return;
        }
    }
}
