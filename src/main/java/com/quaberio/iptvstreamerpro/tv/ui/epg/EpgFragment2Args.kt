/*
 * Turns a Bundle back into the EPG screen's argument: a non-null PlaylistTO stored under the
 * "playlist" key. fromBundle first checks that the key exists, then that the class can be kept in
 * a Bundle, then that the value is not null, and throws if any check fails. Only then does it wrap
 * the value in the data class.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.PlaylistTO

import java.io.Serializable

data class EpgFragment2Args(
    val playlist: PlaylistTO
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpgFragment2Args {
            bundle.setClassLoader(EpgFragment2Args::class.java.classLoader)
            val __playlist : PlaylistTO?
            if (bundle.containsKey("playlist")) {
                // This tests the PlaylistTO class, not the stored value, so every call gets the
                // same result, and the value is then cast straight to PlaylistTO.
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) || Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            return EpgFragment2Args(__playlist)
        }
    }

}
