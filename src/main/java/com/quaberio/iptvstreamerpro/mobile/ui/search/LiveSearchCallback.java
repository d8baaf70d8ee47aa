package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sections.SectionClickListener;

/**
 * Section click handler that passes the LIVE result type to navigateToResults.
 */
public final class LiveSearchCallback implements SectionClickListener {
    public final SearchFragment searchFragment;

    public LiveSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onSectionClick() {
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.LIVE);
    }
}
