package com.quaberio.iptvstreamerpro.mobile.ui.favorites;

import com.example.iptvlibrary.TO.PlaylistTO;
import callbacks.ConfirmCallback;

public final class MoviesPlaylistSelectCallback implements ConfirmCallback {
    public final SelectMoviesPlaylist fragment;
    public final PlaylistTO playlist;

    public MoviesPlaylistSelectCallback(SelectMoviesPlaylist selectMoviesPlaylist, PlaylistTO playlistTO) {
        this.fragment = selectMoviesPlaylist;
        this.playlist = playlistTO;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Adds the playlist to favorites first and only then goes back from the same fragment. Cancelling
     * does nothing.
     */
    @Override
    public final void onConfirm() {
        SelectMoviesPlaylist selectMoviesPlaylist = this.fragment;
        selectMoviesPlaylist.addToFavorites(this.playlist);
        selectMoviesPlaylist.handleBack();
    }
}
