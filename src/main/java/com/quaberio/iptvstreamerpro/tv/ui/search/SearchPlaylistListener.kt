package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import listeners.PlaylistActionListener

/**
 * Playlist clicks go to the fragment. Focus and position changes are ignored.
 */
class SearchPlaylistListener(private val fragment: SearchFragment) : PlaylistActionListener {

    override fun onPlaylistClicked(playlist: PlaylistTO, index: Int) {
        fragment.openPlaylist(playlist)
    }

    override fun onPlaylistLongClicked(playlist: PlaylistTO, index: Int) {
        // fragment.activity is null once the fragment is detached; it is passed through unchanged.
        fragment.searchItemOptionsHelper.showPlaylistOptions(playlist, fragment.activity)
    }

    override fun onFocusLeft() {
        //Do nothing
    }

    override fun onPositionChanged(index: Int) {
        //Do nothing
    }
}
