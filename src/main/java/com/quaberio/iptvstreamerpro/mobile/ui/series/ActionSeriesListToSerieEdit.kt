/*
 * Requests navigation from the series list to the series edit screen, passing the series and an
 * integer mode under the keys "serie" and "mode"; equals and hashCode cover both.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionSeriesListToSerieEdit(private val serie: SerieTO, private val mode: Int) : NavDirections {
    override val actionId: Int = R.id.action_seriesListFragment_to_serieEditFragment

    override fun hashCode(): Int {
        // An Int hashes to itself, so with a serie hash of 5 and mode 2 the result is 31 * 5 + 2 =
        // 157.
        val result: Int = serie.hashCode()
        return 31 * result + mode.hashCode()
    }

    override fun toString(): String {
        return "ActionSeriesListFragmentToSerieEditFragment(serie=$serie, mode=$mode)"
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(com.example.iptvlibrary.TO.SerieTO::class.java)) {
                result.putParcelable("serie", this.serie as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("serie", this.serie as Serializable)
            }
            // mode is written only after serie was stored, since the branch above throws first.
            // The edit screen must read it as an Int under the same key.
            result.putInt("mode", this.mode)
            return result
        }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ActionSeriesListToSerieEdit) {
            false
        } else if (serie != other.serie) {
            false
        } else {
            mode == other.mode
        }
    }
}
