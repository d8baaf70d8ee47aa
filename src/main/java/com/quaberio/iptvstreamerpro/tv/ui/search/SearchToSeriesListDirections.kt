/*
 * Describes navigation from search to the series list screen. It carries a single playlist under
 * the key playlist, stored as Parcelable or else Serializable. No other keys are added.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class SearchToSeriesListDirections(
    private val playlist: PlaylistTO
): NavDirections {

    override val actionId: Int = R.id.action_searchFragment_to_seriesListFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                bundle.putParcelable("playlist", this.playlist as Parcelable)
            } else {
                // Reached only when PlaylistTO is not Parcelable; without Serializable either, the
                // argument cannot be stored.
                if (!Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("playlist", this.playlist as Serializable)
            }
            return bundle
        }

    override fun toString(): String =
        "ActionSearchFragmentToSeriesListFragment(playlist=$playlist)"
}
