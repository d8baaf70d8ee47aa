/*
 * Confirm callback for clearing favorites: on confirm it deletes every favorite through the
 * playlist model, and on cancel it does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings;

import com.example.iptvlibrary.TO.PlaylistTO;

import callbacks.ConfirmCallback;

public final class FavoritesDeleteCallback implements ConfirmCallback {
    public final SettingsFragment fragment;

    public FavoritesDeleteCallback(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        int initialValue = SettingsFragment.INITIAL_VALUE;
        this.fragment.getClass();
        // Runs a global delete that takes no arguments, so the fragment's state does not limit
        // what is removed.
        PlaylistTO.Companion.deleteAllFavorites();
    }
}
