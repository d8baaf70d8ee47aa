/*
 * When the user taps "show all" in the series section of search, this opens the full result list
 * restricted to series.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sectionlisteners.OnShowAllClickListener;

public final class SeriesSearchCallback implements OnShowAllClickListener {
    public final SearchFragment searchFragment;

    public SeriesSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onShowAllClick() {
        // Passing SERIES selects the series results; the sibling callbacks differ only in this
        // constant.
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.SERIES);
    }
}
