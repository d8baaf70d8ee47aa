/*
 * Carries the three navigation arguments of the TMDB detail screen and rebuilds them from a
 * Bundle, failing fast when any of them is absent.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb

import android.os.Bundle
import androidx.navigation.NavArgs

public data class TMDBDetailFragmentArgs(
  public val tmdbId: Int,
  public val title: String,
  public val isMovie: Boolean,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TMDBDetailFragmentArgs {
      // Setting the class loader lets the bundle unmarshal its values with this class's loader
      // before any key is read.
      bundle.setClassLoader(TMDBDetailFragmentArgs::class.java.classLoader)
      val __tmdbId : Int
      // containsKey is checked first because getInt yields 0 for a missing key, which would
      // otherwise pass as a real id.
      if (bundle.containsKey("tmdbId")) {
        __tmdbId = bundle.getInt("tmdbId")
      } else {
        throw IllegalArgumentException("Required argument \"tmdbId\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // A title key that is present but holds null still fails.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __isMovie : Boolean
      if (bundle.containsKey("isMovie")) {
        __isMovie = bundle.getBoolean("isMovie")
      } else {
        throw IllegalArgumentException("Required argument \"isMovie\" is missing and does not have an android:defaultValue")
      }
      return TMDBDetailFragmentArgs(__tmdbId, __title, __isMovie)
    }
  }
}
