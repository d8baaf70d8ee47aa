/*
 * Turns the Bundle handed to the series picker back into a typed holder for its required
 * selectedSeries argument. The steps run in a fixed order: class loader, key presence, a type
 * check on SeriesArray's declared class, then the cast and a null check. Each failure throws, so
 * no holder is returned without a SeriesArray.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaberio.iptvstreamerpro.utils.SeriesArray
import java.io.Serializable

data class SelectSeriesPlaylistArgs(
  val selectedSeries: SeriesArray
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: android.os.Bundle): SelectSeriesPlaylistArgs {
      bundle.setClassLoader(SelectSeriesPlaylistArgs::class.java.classLoader)
      val __selectedSeries : SeriesArray?
      if (bundle.containsKey("selectedSeries")) {
        // This check looks at SeriesArray's class, not at the stored value, so it gives the same
        // answer on every call.
        if (Parcelable::class.java.isAssignableFrom(SeriesArray::class.java) ||
            Serializable::class.java.isAssignableFrom(SeriesArray::class.java)) {
          __selectedSeries = bundle.get("selectedSeries") as SeriesArray?
        } else {
          throw UnsupportedOperationException(SeriesArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedSeries == null) {
          throw IllegalArgumentException("Argument \"selectedSeries\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An empty Bundle ends here.
        throw IllegalArgumentException("Required argument \"selectedSeries\" is missing and does not have an android:defaultValue")
      }
      return SelectSeriesPlaylistArgs(__selectedSeries)
    }
  }
}
