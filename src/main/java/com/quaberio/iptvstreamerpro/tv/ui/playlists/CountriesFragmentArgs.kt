/*
 * Rebuilds the countries screen's single required playlist argument from a Bundle. A missing key
 * or a null value raises IllegalArgumentException, and a class that is neither Parcelable nor
 * Serializable raises UnsupportedOperationException.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class CountriesFragmentArgs(

    val playlist: PlaylistTO
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountriesFragmentArgs {
            // Set before any read, so the Bundle unmarshals the playlist with this app's class
            // loader.
            bundle.classLoader = CountriesFragmentArgs::class.java.classLoader
            val __playlist: PlaylistTO?
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)
                ) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(
                        PlaylistTO::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // For example, a Bundle holding "playlist" mapped to null passes containsKey but
                // ends here, so the caller must store a real playlist.
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            return CountriesFragmentArgs(__playlist)
        }
    }
}
