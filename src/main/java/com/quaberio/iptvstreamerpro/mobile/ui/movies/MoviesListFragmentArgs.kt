/*
 * Holds the arguments the movies list screen receives: a playlist, its name, and a back-button
 * flag that defaults to true. fromBundle rebuilds them from a Bundle. A missing or null playlist
 * or name is rejected with IllegalArgumentException, and the flag is filled in when its key is
 * absent.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class MoviesListFragmentArgs(
    val playlist: PlaylistTO,
    val playlistName: String,
    val shouldHideBackButtonInModeForParent: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoviesListFragmentArgs {
            // Points the bundle at this class's loader so that a parcelled PlaylistTO can be
            // unmarshalled into app classes.
            bundle.classLoader = MoviesListFragmentArgs::class.java.classLoader
            val __playlist : PlaylistTO?
            if (bundle.containsKey("playlist")) {
                // Either interface is enough for reading, because bundle.get returns the stored
                // object whichever way it was written.
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like an absent key, so
                // playlist is never null in the result.
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __playlistName : String?
            if (bundle.containsKey("playlistName")) {
                __playlistName = bundle.getString("playlistName")
                // The same rule applies to the name: a present key holding null fails just as a
                // missing one does.
                if (__playlistName == null) {
                    throw IllegalArgumentException("Argument \"playlistName\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlistName\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __shouldHideBackButtonInModeForParent : Boolean
            if (bundle.containsKey("shouldHideBackButtonInModeForParent")) {
                __shouldHideBackButtonInModeForParent =
                        bundle.getBoolean("shouldHideBackButtonInModeForParent")
            } else {
                // This matches the constructor's default, so a bundle with only playlist and
                // playlistName gives shouldHideBackButtonInModeForParent = true.
                __shouldHideBackButtonInModeForParent = true
            }
            return MoviesListFragmentArgs(
                __playlist,
                __playlistName,
                __shouldHideBackButtonInModeForParent
            )
        }
    }
}
