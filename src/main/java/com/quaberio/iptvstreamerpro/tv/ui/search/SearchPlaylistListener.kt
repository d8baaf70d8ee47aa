/*
 * A tap opens the playlist and a long press builds its options menu for the fragment's activity,
 * both through the fragment's searchItemOptionsHelper. While that helper is null, neither does
 * anything.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import listeners.PlaylistActionListener

/**
 * Playlist clicks go to the fragment. Moves are ignored.
 */
class SearchPlaylistListener(private val fragment: SearchFragment) : PlaylistActionListener {

    override fun onPlaylistClick(playlist: PlaylistTO, index: Int) {
        fragment.searchItemOptionsHelper?.onPlaylistOpen(playlist)
    }

    override fun onPlaylistLongPress(playlist: PlaylistTO, index: Int) {
        fragment.searchItemOptionsHelper?.createPlaylistOptions(playlist, fragment.activity)
    }

    override fun onMoveCanceled() {
        //Do nothing
    }

    override fun onItemMoved(index: Int) {
        //Do nothing
    }
}
