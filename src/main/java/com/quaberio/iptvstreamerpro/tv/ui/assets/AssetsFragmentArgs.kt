/*
 * Rebuilds the single required playlist argument from the Bundle a destination receives.
 * fromBundle is the reverse of the actions that write a "playlist" key, and it rejects both a
 * missing key and a stored null.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

public data class AssetsFragmentArgs(
  public val playlist: PlaylistTO
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AssetsFragmentArgs {
      // Sets the Bundle's class loader to the app's loader so stored PlaylistTO data can be turned
      // back into app classes when the value is read.
      bundle.setClassLoader(AssetsFragmentArgs::class.java.classLoader)
      val __playlist : PlaylistTO?
      if (bundle.containsKey("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
          // Reads the raw value and casts it; a value of another type under this key fails with a
          // ClassCastException, not with the messages below.
          __playlist = bundle.get("playlist") as PlaylistTO?
        } else {
          throw UnsupportedOperationException(PlaylistTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Key present but null: the declared type is non-null, so this is rejected rather than
        // passed on.
        if (__playlist == null) {
          throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Key absent: there is no default to fall back to, so construction fails.
        throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
      }
      return AssetsFragmentArgs(__playlist)
    }
  }
}
