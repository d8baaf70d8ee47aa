/*
 * Describes the navigation from the playlist list to the series list screen for a required,
 * non-null playlist, passed to the Navigation library through actionId and the arguments Bundle.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionPlaylistFragmentToSeriesListFragment(
    val playlist: PlaylistTO,
) : NavDirections {
    override val actionId: Int = R.id.action_playlistFragment_to_seriesListFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Parcelable check comes first, so a class implementing both interfaces is stored
            // with putParcelable. A class implementing neither throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putParcelable("playlist", this.playlist as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putSerializable("playlist", this.playlist as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            return result
        }
}
