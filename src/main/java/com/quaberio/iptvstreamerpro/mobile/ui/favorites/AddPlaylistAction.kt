package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener

/**
 * Both outcomes are ignored: adding or updating a playlist has no effect.
 */
class AddPlaylistAction : PlaylistFragmentListener {
    override fun onPlaylistAdded(playlist: PlaylistTO) {
    }

    override fun onPlaylistUpdated(playlist: PlaylistTO) {
    }
}
