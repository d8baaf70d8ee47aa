/*
 * Carries a series, its display name, a season number and a back-button flag from the seasons
 * screen to the episodes screen. The navigation controller takes actionId and the Bundle built by
 * arguments, whose keys "serie", "serieName", "seasonNumber" and "shouldHideBackButtonInMode" must
 * match what the destination reads. equals and hashCode use all four values, so two requests for
 * the same season compare equal.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionSerieSeasonsToSerieEpisodes(private val serie: SerieTO, private val serieName: String, private val seasonNumber: Int, private val shouldHideBackButtonInMode: Boolean) :
    NavDirections {
    override val actionId: Int = R.id.action_serieSeasonsFragment_to_serieEpisodesFragment

    override fun hashCode(): Int {
        // Mixes in the same fields that equals compares, so equal requests always hash alike;
        // adding a field to one without the other breaks that.
        var result: Int = serie.hashCode()
        result = 31 * result + serieName.hashCode()
        result = 31 * result + seasonNumber.hashCode()
        result = 31 * result + shouldHideBackButtonInMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionSerieSeasonsFragmentToSerieEpisodesFragment(serie=$serie, serieName=$serieName, seasonNumber=$seasonNumber, shouldHideBackButtonInMode=$shouldHideBackButtonInMode)"
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // serie is non-null here, so it is cast without a nullable type. A SerieTO that is
            // neither Parcelable nor Serializable fails only when arguments is read, not when the
            // action is built.
            if (Parcelable::class.java.isAssignableFrom(com.example.iptvlibrary.TO.SerieTO::class.java)) {
                result.putParcelable("serie", this.serie as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("serie", this.serie as Serializable)
            }
            result.putString("serieName", this.serieName)
            result.putInt("seasonNumber", this.seasonNumber)
            result.putBoolean("shouldHideBackButtonInMode", this.shouldHideBackButtonInMode)
            return result
        }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ActionSerieSeasonsToSerieEpisodes) {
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
