package com.quaberio.iptvstreamerpro.mobile.ui.search;

import com.example.iptvlibrary.TO.SearchTO;

import sections.SectionClickListener;

/**
 * Section click handler that passes the PLAYLIST result type to SearchFragment.navigateToResults.
 */
public final class PlaylistSearchCallback implements SectionClickListener {
    public final SearchFragment searchFragment;

    public PlaylistSearchCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onSectionClick() {
        SearchFragment.navigateToResults(this.searchFragment, SearchTO.ResultType.PLAYLIST);
    }
}
