/*
 * Destination arguments for the programs screen, read back from the bundle that
 * ActionAssetsToPrograms writes. Both values are required: fromBundle throws
 * IllegalArgumentException when either key is absent or holds null.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

public data class ProgramsFragmentArgs(
  public val playlist: PlaylistTO,
  public val playlistName: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ProgramsFragmentArgs {
      // Set before reading so PlaylistTO can be restored with this class's loader.
      bundle.setClassLoader(ProgramsFragmentArgs::class.java.classLoader)
      val __playlist : PlaylistTO?
      if (bundle.containsKey("playlist")) {
        // Checked on the declared class, so a PlaylistTO that implements neither interface fails
        // here on every call, even when the key is present.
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
      val __playlistName : String?
      if (bundle.containsKey("playlistName")) {
        __playlistName = bundle.getString("playlistName")
        if (__playlistName == null) {
          throw IllegalArgumentException("Argument \"playlistName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playlistName\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, since every failing path above has already thrown.
      return ProgramsFragmentArgs(__playlist, __playlistName)
    }
  }
}
