package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sections.SectionClickListener;

/**
 * Section click handler that passes the MOVIE result type to navigateToResults.
 */
public final class MovieSearchCallback implements SectionClickListener {
    public final SearchFragment searchFragment;

    public MovieSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onSectionClick() {
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.MOVIE);
    }
}
