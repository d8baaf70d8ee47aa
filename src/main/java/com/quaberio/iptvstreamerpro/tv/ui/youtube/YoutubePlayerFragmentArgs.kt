/*
 * Holds the three navigation arguments of the YouTube player screen and rebuilds them from a
 * Bundle. fromBundle checks videoID, then asset, then serie, and throws on the first key that is
 * absent, so a bundle missing several keys reports only the earliest one. videoID must be a
 * non-null string, while asset and serie must be present as keys but may carry null values.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube

import android.os.Bundle
import android.os.Parcelable
import com.quaberio.iptvstreamerpro.utils.hasArgument
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class YoutubePlayerFragmentArgs(
    val asset: AssetTO?,
    val videoID: String,
    val serie: SerieTO?
) : NavArgs {

    override fun toString(): String =
        "YoutubePlayerFragmentArgs(videoID=$videoID, asset=$asset, serie=$serie)"

    /**
     * Mixes the fields in the order videoID, asset, serie with multiplier 31, and a null field
     * adds 0; with both objects null the result is videoID.hashCode() * 961.
     */
    override fun hashCode(): Int {
        var result = videoID.hashCode()
        result = result * 31 + (asset?.hashCode() ?: 0)
        result = result * 31 + (serie?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YoutubePlayerFragmentArgs {
            if (!hasArgument(bundle, YoutubePlayerFragmentArgs::class.java, "videoID")) {
                throw IllegalArgumentException("Required argument \"videoID\" is missing and does not have an android:defaultValue")
            }
            // Presence was checked just above, so this throw covers a key that is stored with a
            // null value.
            val videoID = bundle.getString("videoID")
                ?: throw IllegalArgumentException("Argument \"videoID\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("asset")) {
                throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
            }
            // The check is on the declared class, not on the stored value, so it gives the same
            // answer on every call; a present key holding null yields a null asset.
            val asset: AssetTO?
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) || Serializable::class.java.isAssignableFrom(
                    AssetTO::class.java
                )
            ) {
                asset = bundle.get("asset") as AssetTO?
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            if (!bundle.containsKey("serie")) {
                throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
            }
            val serie: SerieTO?
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) || Serializable::class.java.isAssignableFrom(
                    SerieTO::class.java
                )
            ) {
                serie = bundle.get("serie") as SerieTO?
            } else {
                throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return YoutubePlayerFragmentArgs(asset, videoID, serie)
        }
    }
}
