package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener

/**
 * Both outcomes are ignored: accepting or cancelling a playlist has no effect.
 */
class AddPlaylistAction : PlaylistFragmentListener {
    override fun onPlaylistAccepted(playlist: PlaylistTO) {
    }

    override fun onPlaylistCancelled(playlist: PlaylistTO) {
    }
}
