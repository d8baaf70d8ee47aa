package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import listeners.PlaylistActionListener

/**
 * Handles playlist clicks on the show-all screen. Moves are ignored here.
 */
class ShowAllPlaylistListener(val fragment: ShowAllFragment) : PlaylistActionListener {

    //region PlaylistActionListener implementation
    override fun onPlaylistClick(playlist: PlaylistTO, position: Int) {
        // The position is stored before the PIN check, so it is set whichever path the open action
        // takes.
        fragment.clickedPosition = position
        PINUtility.requirePinThen(
            fragment,
            playlist.isProtected,
            ShowAllFragment.OpenPlaylistAction(playlist, fragment)
        )
    }

    override fun onPlaylistLongPress(playlist: PlaylistTO, position: Int) {
        fragment.clickedPosition = position
        fragment.searchItemOptionsHelper.createPlaylistOptions(playlist, fragment.activity)
    }

    override fun onItemMoved(toPosition: Int) {
        //ignored in this screen
    }

    override fun onMoveCanceled() {
        //ignored in this screen
    }
}
