/*
 * Gives PlaylistFragmentListener an implementation in which both the added and the updated
 * notification return without doing anything.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener

/**
 * Both callbacks ignore the playlist.
 */
class SelectMoviesAddPlaylistAction : PlaylistFragmentListener {
    override fun onPlaylistAdded(playlist: PlaylistTO) {
    }

    override fun onPlaylistUpdated(playlist: PlaylistTO) {

    }
}
