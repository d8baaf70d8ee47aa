/*
 * Describes the navigation from the playlist list to the add/edit playlist screen, with an
 * optional playlist and a playlist type that defaults to LIVE. The Navigation library takes
 * actionId as the target and arguments as the destination's Bundle, which is rebuilt on each
 * access.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionPlaylistFragmentToAddEditPlaylistFragment(
    val playlist: PlaylistTO? = null,
    val playlistType: PlaylistTO.Type = PlaylistTO.Type.LIVE,
) : NavDirections {
    override val actionId: Int = R.id.action_playlistFragment_to_addEditPlaylistFragment
    override val arguments: Bundle
        get() {
            // With the defaults, for example, the result holds "playlist" mapped to null and
            // "playlistType" mapped to LIVE.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) result.putParcelable("playlist", this.playlist as Parcelable?) else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) result.putSerializable("playlist", this.playlist as Serializable?)
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) result.putParcelable(
                "playlistType",
                this.playlistType as Parcelable,
            ) else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) result.putSerializable(
                "playlistType",
                this.playlistType as Serializable,
            )
            return result
        }
}
