/*
 * Describes navigation from search to the series detail screen. It passes one required series plus
 * an isFromSearch flag, which defaults to true, and rebuilds the Bundle on every read of
 * arguments.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class SearchToSeriesDetailDirections(
    private val serie: SerieTO, private val isFromSearch: Boolean = true
) : NavDirections {

    override val actionId: Int = R.id.action_searchFragment_to_seriesDetailFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is tried before Serializable. A class with neither throws, so no partial
            // Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                bundle.putParcelable("serie", this.serie as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                bundle.putSerializable("serie", this.serie as Serializable)
            } else {
                throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The flag is written only once the series has been stored.
            bundle.putBoolean("isFromSearch", this.isFromSearch)
            return bundle
        }

    override fun toString(): String =
        "ActionSearchFragmentToSeriesDetailFragment(serie=$serie, isFromSearch=$isFromSearch)"
}
