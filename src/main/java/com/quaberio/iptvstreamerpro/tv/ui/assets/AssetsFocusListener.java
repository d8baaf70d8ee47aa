/*
 * One focus listener shared by two fragments. An int id fixed at construction picks the target,
 * and the focus state is passed to that fragment's static handler.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.home.SettingsFragment;

public final class AssetsFocusListener implements View.OnFocusChangeListener {
    public final int id;
    public final Fragment fragment;

    public AssetsFocusListener(int i, Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // For example, id 0 goes to MovieFragment, and any other id, such as 1 or 7, goes to
        // SettingsFragment. The fragment passed in must match the id, or the cast throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                MovieFragment.onAssetsFocusChange((MovieFragment) this.fragment, hasFocus);
                return;
            default:
                SettingsFragment.onAssetsFocusChange((SettingsFragment) this.fragment, hasFocus);
                return;
        }
    }
}
