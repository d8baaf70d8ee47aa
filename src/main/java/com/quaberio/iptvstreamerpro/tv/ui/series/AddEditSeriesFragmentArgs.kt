/*
 * Reads the series add/edit screen's arguments back from a Bundle. fromBundle reads serie first,
 * then playlist, and returns both in a new instance; a bundle without playlist, or holding null
 * for it, is rejected with IllegalArgumentException.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class AddEditSeriesFragmentArgs(
  val playlist: PlaylistTO,
  val serie: SerieTO?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddEditSeriesFragmentArgs {
      // Set before any get so Parcelable or Serializable values are unmarshalled with this app's
      // class loader.
      bundle.setClassLoader(AddEditSeriesFragmentArgs::class.java.classLoader)
      val __serie : SerieTO?
      if (bundle.containsKey("serie")) {
        if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
          __serie = bundle.get("serie") as SerieTO?
        } else {
          throw UnsupportedOperationException(SerieTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __serie = null
      }
      val __playlist : PlaylistTO?
      if (bundle.containsKey("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
          __playlist = bundle.get("playlist") as PlaylistTO?
        } else {
          throw UnsupportedOperationException(PlaylistTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike serie, playlist must be present and non-null; e.g. a bundle with only serie set
        // fails in the missing-key branch below.
        if (__playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }
      return AddEditSeriesFragmentArgs(__playlist, __serie)
    }
  }
}
