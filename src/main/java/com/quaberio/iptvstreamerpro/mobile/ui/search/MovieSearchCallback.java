/*
 * When the user taps "show all" in the movie section of search, this opens the full result list
 * restricted to movies.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sectionlisteners.OnShowAllClickListener;

public final class MovieSearchCallback implements OnShowAllClickListener {
    public final SearchFragment searchFragment;

    public MovieSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onShowAllClick() {
        // Passing MOVIE selects the movie results; the other section callbacks differ only in this
        // constant.
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.MOVIE);
    }
}
