/*
 * Rebuilds the episodes screen's arguments from a Bundle. fromBundle reads serie, then playlist,
 * and both are required: a missing key or a stored null throws IllegalArgumentException, so the
 * first absent argument decides which message is reported.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class EpisodesFragmentArgs(
  val serie: SerieTO,
  val playlist: PlaylistTO,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EpisodesFragmentArgs {
      // Needed before get so Parcelable or Serializable values are unmarshalled with this app's
      // own classes.
      bundle.setClassLoader(EpisodesFragmentArgs::class.java.classLoader)
      val __serie : SerieTO?
      if (bundle.containsKey("serie")) {
        // The check runs against the declared class, not the stored value, so it only fails if
        // SerieTO implements neither interface; a stored value of another type would fail the cast
        // instead.
        if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
          __serie = bundle.get("serie") as SerieTO?
        } else {
          throw UnsupportedOperationException(SerieTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value passes containsKey, so null is checked separately.
        if (__serie == null) {
          throw IllegalArgumentException("Argument \"serie\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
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
        if (__playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }
      return EpisodesFragmentArgs(__serie, __playlist)
    }
  }
}
