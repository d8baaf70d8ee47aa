/*
 * Rebuilds the episodes screen's arguments from a Bundle. fromBundle requires serie and serieName
 * to be present and non-null, and throws IllegalArgumentException otherwise. seasonNumber and
 * shouldHideBackButtonInMode fall back to 0 and false when their keys are absent, which matches
 * the constructor defaults.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class SerieEpisodesFragmentArgs(
  val serie: SerieTO,
  val serieName: String,
  val seasonNumber: Int = 0,
  val shouldHideBackButtonInMode: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SerieEpisodesFragmentArgs {
      bundle.setClassLoader(SerieEpisodesFragmentArgs::class.java.classLoader)
      val __serie : SerieTO?
      if (bundle.containsKey("serie")) {
        // SerieTO must be Parcelable or Serializable to be read back. A stored null passes the
        // nullable cast and is then rejected by the check below.
        if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
          __serie = bundle.get("serie") as SerieTO?
        } else {
          throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__serie == null) {
          throw IllegalArgumentException("Argument \"serie\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serie\" is missing and does not have an android:defaultValue")
      }
      // serieName is read with getString, so an entry stored under another type reads as null and
      // is rejected the same way as an explicit null.
      val __serieName : String?
      if (bundle.containsKey("serieName")) {
        __serieName = bundle.getString("serieName")
        if (__serieName == null) {
          throw IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serieName\" is missing and does not have an android:defaultValue")
      }
      // Example: a bundle holding only serie and serieName gives seasonNumber 0 and
      // shouldHideBackButtonInMode false.
      val __seasonNumber : Int
      if (bundle.containsKey("seasonNumber")) {
        __seasonNumber = bundle.getInt("seasonNumber")
      } else {
        __seasonNumber = 0
      }
      val __shouldHideBackButtonInMode : Boolean
      if (bundle.containsKey("shouldHideBackButtonInMode")) {
        __shouldHideBackButtonInMode = bundle.getBoolean("shouldHideBackButtonInMode")
      } else {
        __shouldHideBackButtonInMode = false
      }
      return SerieEpisodesFragmentArgs(__serie, __serieName, __seasonNumber, __shouldHideBackButtonInMode)
    }
  }
}
