/*
 * Carries the same four values as the seasons-to-episodes action but starts from the series list,
 * so only actionId differs while the destination reads the same argument keys. The Bundle holds
 * the series, its display name, a season number and a back-button flag. equals compares all four,
 * and hashCode mixes them in the same order.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionSeriesListToSerieEpisodes(private val serie: SerieTO, private val serieName: String, private val seasonNumber: Int, private val shouldHideBackButtonInMode: Boolean) :
    NavDirections {
    override val actionId: Int = R.id.action_seriesListFragment_to_serieEpisodesFragment

    override fun hashCode(): Int {
        // Example: with a serie hash of 1, a serieName hash of 2, season 3 and flag true (hash
        // 1231), the steps give 33, then 1026, then 31806 + 1231 = 33037.
        var result: Int = serie.hashCode()
        result = 31 * result + serieName.hashCode()
        result = 31 * result + seasonNumber.hashCode()
        result = 31 * result + shouldHideBackButtonInMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSeriesListFragmentToSerieEpisodesFragment(serie=$serie, serieName=$serieName, seasonNumber=$seasonNumber, shouldHideBackButtonInMode=$shouldHideBackButtonInMode)"
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // If SerieTO implements both interfaces, Parcelable wins because it is checked first.
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                result.putParcelable("serie", this.serie as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("serie", this.serie as Serializable)
            }
            result.putString("serieName", this.serieName)
            // The season number is stored with no range check, so 0 or a negative value reaches
            // the episodes screen unchanged.
            result.putInt("seasonNumber", this.seasonNumber)
            result.putBoolean("shouldHideBackButtonInMode", this.shouldHideBackButtonInMode)
            return result
        }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ActionSeriesListToSerieEpisodes) {
            false
        } else if (serie != other.serie) {
            false
        } else if (serieName != other.serieName) {
            false
        } else if (seasonNumber != other.seasonNumber) {
            false
        } else {
            shouldHideBackButtonInMode == other.shouldHideBackButtonInMode
        }
    }
}
