/*
 * Reads the single PlaylistTO argument of the countries screen back from a navigation Bundle,
 * under the same "playlist" key that ActionPlaylistDetailToCountries writes. fromBundle throws
 * IllegalArgumentException when the key is absent or holds null. It throws
 * UnsupportedOperationException when PlaylistTO can travel neither as Parcelable nor as
 * Serializable. Equality and hashing depend on the playlist alone.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.PlaylistTO

import java.io.Serializable

class CountriesFragmentArgs(
    val playlist: PlaylistTO
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountriesFragmentArgs {
            // Must run before get so the Bundle unmarshals PlaylistTO with this app's class
            // loader.
            bundle.setClassLoader(CountriesFragmentArgs::class.java.classLoader)
            val __playlist : PlaylistTO?
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null fails here, not later when the non-null property is used.
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            return CountriesFragmentArgs(__playlist)
        }
    }

    override fun hashCode(): Int {
        return this.playlist.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountriesFragmentArgs) return false
        if (this.playlist != other.playlist) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "CountriesFragmentArgs(playlist=$playlist)"
    }
}
