package listeners

import com.example.iptvlibrary.TO.PlaylistTO

/** The playlist chosen as a copy target, with its position in the list. */
interface PlaylistSelectListener {
    fun onSelectPlaylist(playlistTO: PlaylistTO, i: Int)
}
