/*
 * Builds the navigation from search to the assets screen, passing only the playlist. The arguments
 * getter stores it under "playlist" as Parcelable when PlaylistTO implements that, otherwise as
 * Serializable. If it is neither, the getter throws UnsupportedOperationException, so the
 * destination never receives a bundle without the playlist.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSearchFragmentToAssetsFragment(
    private val playlist: PlaylistTO
) : NavDirections {
    override val actionId = R.id.action_searchFragment_to_assetsFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putParcelable("playlist", playlist as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putSerializable("playlist", playlist as Serializable)
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
}
