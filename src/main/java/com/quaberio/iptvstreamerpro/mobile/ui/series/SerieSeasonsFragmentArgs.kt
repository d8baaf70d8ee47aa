/*
 * Reads the series seasons screen's arguments back out of a Bundle: an array of season numbers,
 * the series, its display name and a back-button flag. fromBundle checks the keys in a fixed order
 * and throws on the first missing or null required value. As a data class it derives equals,
 * hashCode and toString from the four constructor values, and the IntArray in them compares by
 * reference, not by content.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class SerieSeasonsFragmentArgs(val seasons: IntArray, val serie: SerieTO, val serieName: String, val shouldHideBackButtonInModeForParent: Boolean) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SerieSeasonsFragmentArgs {

            // The class loader is set before any read so that a SerieTO stored in the Bundle can
            // be rebuilt with this app's classes.
            bundle.classLoader = SerieSeasonsFragmentArgs::class.java.classLoader
            val tmpSeasons = if (bundle.containsKey("seasons")) {
                val seasons = bundle.getIntArray("seasons")
                if (seasons == null) {
                    throw IllegalArgumentException("Argument \"seasons\" is marked as non-null but was passed a null value.")
                }
                seasons
            } else {
                throw IllegalArgumentException("Required argument \"seasons\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("serie")) {
                throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(SerieTO::class.java) && !Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // bundle.get returns whatever object is stored, so the cast throws
                // ClassCastException if "serie" holds something other than a SerieTO.
                val tmpSerie = bundle.get("serie") as SerieTO?
                if (tmpSerie == null) {
                    throw IllegalArgumentException("Argument \"serie\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("serieName")) {
                    throw IllegalArgumentException("Required argument \"serieName\" is missing and does not have an android:defaultValue")
                } else {
                    val tmpSerieName = bundle.getString("serieName")
                    if (tmpSerieName == null) {
                        throw IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.")
                    } else {
                        // Only this flag is optional: an absent key gives false, whereas
                        // SeriesListFragmentArgs defaults the same key to true.
                        val tmpShouldHideBackButtonInModeForParent = if (bundle.containsKey("shouldHideBackButtonInModeForParent")) {
                            bundle.getBoolean("shouldHideBackButtonInModeForParent")
                        } else {
                            false
                        }

                        return SerieSeasonsFragmentArgs(tmpSeasons, tmpSerie, tmpSerieName, tmpShouldHideBackButtonInModeForParent)
                    }
                }
            }
        }
    }
}
