/*
 * Sends the two choices of a TMDB options sheet back to one fragment. The movie and tag are stored
 * when the listener is built, so the callbacks can pass them on later.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb;

import com.example.iptvlibrary.tmdb.output_models.TmdbMovie;
import com.quaberio.iptvstreamerpro.mobile.dialog.TmdbOptionsBottomSheetFragment;

public final class TmdbOptionsActions implements TmdbOptionsBottomSheetFragment.TmdbOptionsListener {
    public final TMDBAbstractFragment fragment;
    public final TmdbMovie movie;
    public final String tag;

    public TmdbOptionsActions(TMDBAbstractFragment tMDBAbstractFragment, TmdbMovie tmdbMovie, String str) {
        this.fragment = tMDBAbstractFragment;
        this.movie = tmdbMovie;
        this.tag = str;
    }

    @Override
    public final void onOtherTmdbClicked() {
        // No movie or tag is passed on for this choice; the fragment's no-argument method is
        // called.
        this.fragment.onDetailsReady();
    }

    @Override
    public final void onTmdbDetailsClicked() {
        // Passes the stored tag and movie as they were at construction.
        this.fragment.onMovieLoaded(this.tag, this.movie);
    }
}
