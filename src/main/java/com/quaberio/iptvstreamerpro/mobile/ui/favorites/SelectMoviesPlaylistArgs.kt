/*
 * Reads the required selectedChannels argument out of a navigation Bundle into a typed holder.
 * fromBundle sets the class loader, checks the key, fetches and casts the value, and then rejects
 * null. Each failure throws, so a returned instance always holds a non-null ChannelsArray.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import java.io.Serializable

data class SelectMoviesPlaylistArgs(
  val selectedChannels: ChannelsArray
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: android.os.Bundle): SelectMoviesPlaylistArgs {
      // The class loader is set before any get, so a Parcelable value of an app class can be read
      // back.
      bundle.setClassLoader(SelectMoviesPlaylistArgs::class.java.classLoader)
      val __selectedChannels : ChannelsArray?
      if (bundle.containsKey("selectedChannels")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelsArray::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
          // A stored value of another type fails this cast with ClassCastException rather than
          // IllegalArgumentException.
          __selectedChannels = bundle.get("selectedChannels") as ChannelsArray?
        } else {
          throw UnsupportedOperationException(ChannelsArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value reaches this check, while a missing key takes the else
        // branch, so the two cases give different messages.
        if (__selectedChannels == null) {
          throw IllegalArgumentException("Argument \"selectedChannels\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedChannels\" is missing and does not have an android:defaultValue")
      }
      return SelectMoviesPlaylistArgs(__selectedChannels)
    }
  }
}
