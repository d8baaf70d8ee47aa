/*
 * Rebuilds the series list screen's arguments from a Bundle and requires a non-null "playlist"
 * entry. fromBundle checks that the key exists, then reads and casts the value and rejects a null
 * value. It throws IllegalArgumentException in either failing case, with a different message for
 * each.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class SeriesListFragmentArgs(
  val playlist: PlaylistTO
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SeriesListFragmentArgs {
      // Sets the class loader before any read, so that a Parcelable PlaylistTO can be unmarshalled
      // with the app's own classes.
      bundle.setClassLoader(SeriesListFragmentArgs::class.java.classLoader)
      val playlist : PlaylistTO?
      if (bundle.containsKey("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
          // bundle.get returns an untyped value, so the cast fixes the expected type, and a value
          // of another type fails the cast.
          playlist = bundle.get("playlist") as PlaylistTO?
        } else {
          throw UnsupportedOperationException(PlaylistTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // containsKey passed above, so reaching here means the key was present but held null; this
        // case is reported separately from a missing key.
        if (playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }
      return SeriesListFragmentArgs(playlist)
    }
  }
}
