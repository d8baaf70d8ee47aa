package com.quaberio.iptvstreamerpro.mobile.ui.favorites;

import com.example.iptvlibrary.TO.PlaylistTO;
import callbacks.ConfirmCallback;

public final class LivePlaylistSelectCallback implements ConfirmCallback {
    public final SelectLivePlaylist fragment;
    public final PlaylistTO playlist;

    public LivePlaylistSelectCallback(SelectLivePlaylist selectLivePlaylist, PlaylistTO playlistTO) {
        this.fragment = selectLivePlaylist;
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
        SelectLivePlaylist selectLivePlaylist = this.fragment;
        selectLivePlaylist.addToFavorites(this.playlist);
        selectLivePlaylist.handleBack();
    }
}
