/*
 * Rebuilds the series detail screen's arguments from a Bundle: serie is required and must be
 * non-null, while isFromSearch is optional and read as a primitive boolean.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class SeriesDetailFragmentArgs(
  val serie: SerieTO,
  val isFromSearch: Boolean,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SeriesDetailFragmentArgs {
      bundle.setClassLoader(SeriesDetailFragmentArgs::class.java.classLoader)
      val __serie : SerieTO?
      if (bundle.containsKey("serie")) {
        if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
          __serie = bundle.get("serie") as SerieTO?
        } else {
          throw UnsupportedOperationException(SerieTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both the missing-key branch and a stored null end in IllegalArgumentException, so the
        // constructor never receives a null serie.
        if (__serie == null) {
          throw IllegalArgumentException("Argument \"serie\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
      }
      val __isFromSearch : Boolean
      // A missing key defaults isFromSearch to false; when present, getBoolean returns the stored
      // value, e.g. a bundle with isFromSearch=true yields true.
      if (bundle.containsKey("isFromSearch")) {
        __isFromSearch = bundle.getBoolean("isFromSearch")
      } else {
        __isFromSearch = false
      }
      return SeriesDetailFragmentArgs(__serie, __isFromSearch)
    }
  }
}
