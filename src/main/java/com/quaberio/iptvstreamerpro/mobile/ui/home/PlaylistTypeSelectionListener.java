/*
 * Bridges the add-playlist bottom sheet to PlaylistFragment. Each of the three choices opens the
 * add-playlist screen with the matching playlist type: live, movie or series.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home;

import com.example.iptvlibrary.TO.PlaylistTO;
import com.quaberio.iptvstreamerpro.mobile.dialog.PlaylistAddBottomSheetFragment.PlaylistAddListener;

public final class PlaylistTypeSelectionListener implements PlaylistAddListener {
    public final PlaylistFragment fragment;

    public PlaylistTypeSelectionListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onLiveSelected() {
        // The three handlers differ only in the PlaylistTO.Type constant they pass.
        this.fragment.openAddPlaylist(PlaylistTO.Type.LIVE);
    }

    @Override
    public final void onMovieSelected() {
        this.fragment.openAddPlaylist(PlaylistTO.Type.MOVIE);
    }

    @Override
    public final void onSeriesSelected() {
        this.fragment.openAddPlaylist(PlaylistTO.Type.SERIES);
    }
}
