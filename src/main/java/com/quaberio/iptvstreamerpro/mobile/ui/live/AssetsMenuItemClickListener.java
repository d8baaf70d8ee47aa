/*
 * Toolbar menu listener that forwards every item click to AssetsFragment's static handler.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class AssetsMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final AssetsFragment fragment;

    public AssetsMenuItemClickListener(AssetsFragment assetsFragment) {
        this.fragment = assetsFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AssetsFragment.handleMenuItem(this.fragment, menuItem);
        // Returning true reports every item as handled, whatever the handler did with it.
        return true;
    }
}
