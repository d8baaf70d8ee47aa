/*
 * Serializable callback that is told when a playlist is added or updated.
 */
package com.quaberio.iptvstreamerpro.mobile.listeners

import com.example.iptvlibrary.TO.PlaylistTO

import java.io.Serializable

interface PlaylistFragmentListener : Serializable {
    fun onPlaylistAdded(playlist: PlaylistTO)

    fun onPlaylistUpdated(playlist: PlaylistTO)
}
