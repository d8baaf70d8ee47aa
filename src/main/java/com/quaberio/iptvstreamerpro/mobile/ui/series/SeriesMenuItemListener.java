/*
 * Routes toolbar menu clicks on the series list to the fragment's menu handler.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class SeriesMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final SeriesListFragment fragment;

    public SeriesMenuItemListener(SeriesListFragment seriesListFragment) {
        this.fragment = seriesListFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SeriesListFragment.handleToolbarMenu(this.fragment, menuItem);
        // Returns true for every item, so each click counts as consumed even if the handler
        // ignores that item.
        return true;
    }
}
