/*
 * Holds one playlist and a one-argument callback. Every click invokes the callback with that
 * playlist, whichever view was clicked.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder;

import android.view.View;

import com.example.iptvlibrary.TO.PlaylistTO;

import kotlin.jvm.functions.Function1;

public final class PlaylistItemClickListener implements View.OnClickListener {

    public final Function1 callback;
    public final PlaylistTO playlist;

    /**
     * The second argument becomes the callback, and the playlist stays fixed for the listener's
     * lifetime.
     */
    public PlaylistItemClickListener(PlaylistTO playlistTO, Function1 playlistItem) {
        this.callback = playlistItem;
        this.playlist = playlistTO;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(playlist);
    }
}
