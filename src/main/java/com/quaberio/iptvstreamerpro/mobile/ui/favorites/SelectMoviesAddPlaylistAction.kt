package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener

/**
 * Both callbacks accept a nullable playlist.
 */
class SelectMoviesAddPlaylistAction : PlaylistFragmentListener {
    override fun onPlaylistAccepted(playlist: PlaylistTO?) {
    }

    override fun onPlaylistCancelled(playlist: PlaylistTO?) {

    }
}
