/*
 * Builds the navigation from search to the series add/edit screen, carrying a required playlist
 * and an optional series. Each read of arguments creates a fresh bundle and picks Parcelable or
 * Serializable storage for each type by a runtime class check. Only the playlist branch throws
 * when its class is neither, so it can never be dropped; a series of such a class would simply be
 * omitted.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSearchFragmentToAddEditSeriesFragment(
    private val playlist: PlaylistTO,
    private val serie: SerieTO?
) : NavDirections {
    override val actionId = R.id.action_searchFragment_to_addEditSeriesFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    // A null series is still stored under "serie", so the key is present with a
                    // null value.
                    putParcelable("serie", serie as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    putSerializable("serie", serie as Serializable?)
                }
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
