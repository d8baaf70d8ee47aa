/*
 * Hands the user's selected series, wrapped in a SeriesArray, to the select-series-playlist screen
 * under the key "selectedSeries". Equality and hashing rest on that one value alone.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.SeriesArray
import java.io.Serializable

class ActionSeriesListToSelectSeriesPlaylist(private val selectedSeries: SeriesArray) : NavDirections {
    override val actionId: Int = R.id.action_seriesListFragment_to_selectSeriesPlaylist

    override fun hashCode(): Int {
        // Delegates to SeriesArray's own hashCode, so two requests agree only as far as
        // SeriesArray's equals and hashCode agree.
        return this.selectedSeries.hashCode()
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried first, then Serializable. A type that is neither still
            // constructs fine and throws only when navigation reads arguments.
            if (Parcelable::class.java.isAssignableFrom(SeriesArray::class.java)) {
                result.putParcelable("selectedSeries", this.selectedSeries as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SeriesArray::class.java)) {
                result.putSerializable("selectedSeries", this.selectedSeries as Serializable)
            } else {
                throw UnsupportedOperationException(SeriesArray::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String {
        return "ActionSeriesListFragmentToSelectSeriesPlaylist(selectedSeries=$selectedSeries)"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ActionSeriesListToSelectSeriesPlaylist -> false
            else -> selectedSeries == other.selectedSeries
        }
    }
}
