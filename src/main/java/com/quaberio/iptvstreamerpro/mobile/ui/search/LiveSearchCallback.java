/*
 * When the user taps "show all" on the live section of the search results, this opens the full
 * result list filtered to live items.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sectionlisteners.OnShowAllClickListener;

public final class LiveSearchCallback implements OnShowAllClickListener {
    public final SearchFragment searchFragment;

    public LiveSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onShowAllClick() {
        // The result type passed here picks which section's full list is opened.
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.LIVE);
    }
}
