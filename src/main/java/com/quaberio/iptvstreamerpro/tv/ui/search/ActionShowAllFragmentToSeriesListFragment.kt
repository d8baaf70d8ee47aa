/*
 * Describes the jump to the series list, carrying the playlist as its only argument. The class
 * sits in the search package, but its action id names the show-all screen as the source.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionShowAllFragmentToSeriesListFragment(
    private val playlist: PlaylistTO
) : NavDirections {
    override val actionId = R.id.action_showAllFragment_to_seriesListFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putParcelable("playlist", playlist as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putSerializable("playlist", playlist as Serializable)
                } else {
                    // Throwing rather than skipping keeps the required playlist from silently
                    // going missing from the bundle.
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
}
