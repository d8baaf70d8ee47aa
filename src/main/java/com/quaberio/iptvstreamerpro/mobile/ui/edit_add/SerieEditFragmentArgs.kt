/*
 * Rebuilds the series edit screen's navigation arguments from a Bundle. It requires a non-null
 * series object and an integer mode, and throws IllegalArgumentException when either is missing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class SerieEditFragmentArgs(
  val serie: SerieTO,
  val mode: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SerieEditFragmentArgs {
      // The class loader is set before reading so the bundle can resolve the app's classes when it
      // unparcels the series object.
      bundle.setClassLoader(SerieEditFragmentArgs::class.java.classLoader)
      val __serie : SerieTO?
      if (bundle.containsKey("serie")) {
        // The series type must be Parcelable or Serializable to be read from the bundle; otherwise
        // the read is refused.
        if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
          __serie = bundle.get("serie") as SerieTO?
        } else {
          throw UnsupportedOperationException(SerieTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails just like a missing key.
        if (__serie == null) {
          throw IllegalArgumentException("Argument \"serie\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
      }
      val __mode : Int
      // The key is checked first because getInt returns 0 for an absent key, and 0 would pass as a
      // real mode.
      if (bundle.containsKey("mode")) {
        __mode = bundle.getInt("mode")
      } else {
        throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
      }
      return SerieEditFragmentArgs(__serie, __mode)
    }
  }
}
