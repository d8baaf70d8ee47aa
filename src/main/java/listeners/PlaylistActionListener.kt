package listeners

import com.example.iptvlibrary.TO.PlaylistTO

/** A TV playlist card: click, long press and a move in progress. */
interface PlaylistActionListener {
    fun onPlaylistClick(playlist: PlaylistTO, position: Int)
    fun onPlaylistLongPress(playlist: PlaylistTO, position: Int)
    fun onItemMoved(toPosition: Int)
    fun onMoveCanceled()
}
