/*
 * Menu click listener shared by the settings and add/edit-playlist fragments. The constructor id
 * decides which static menu handler runs, and the clicked view is ignored.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.playlists.AddEditPlaylistFragment;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int id;
    public final Fragment fragment;

    public HomeMenuClickListener(int i, Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // For example, id 0 requires a SettingsFragment, and any other id requires an
        // AddEditPlaylistFragment; a mismatch throws ClassCastException when clicked.
        switch (this.id) {
            case 0:
                SettingsFragment.onMenuClick((SettingsFragment) this.fragment);
                return;
            default:
                AddEditPlaylistFragment.onMenuClick((AddEditPlaylistFragment) this.fragment);
                return;
        }
    }
}
