/*
 * Binds one playlist to a click. Any click on the view it is set on passes the stored playlist to
 * the callback, whichever view fired it.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder;

import android.view.View;

import com.example.iptvlibrary.TO.PlaylistTO;

import kotlin.jvm.functions.Function1;

public final class PlaylistClickListener implements View.OnClickListener {

    public final Function1 callback;
    public final PlaylistTO playlist;

    public PlaylistClickListener(PlaylistTO playlistTO, Function1 function1) {
        this.callback = function1;
        this.playlist = playlistTO;
    }

    @Override
    public final void onClick(View view) {
        // The callback's return value is discarded.
        callback.invoke(playlist);
    }
}
