/*
 * Holds the required "selectedChannels" navigation argument and rebuilds it from a Bundle.
 * fromBundle throws IllegalArgumentException when the key is absent or its value is null.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import java.io.Serializable

data class SelectLivePlaylistArgs(
  val selectedChannels : ChannelsArray
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectLivePlaylistArgs {
      // The class loader is set so the bundle can unmarshal ChannelsArray using the app's classes.
      bundle.setClassLoader(SelectLivePlaylistArgs::class.java.classLoader)
      val __selectedChannels : ChannelsArray?
      if (bundle.containsKey("selectedChannels")) {
        // The test is on the ChannelsArray class, not the stored value, so for a given build it
        // either always passes or always throws.
        if (Parcelable::class.java.isAssignableFrom(ChannelsArray::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
          __selectedChannels = bundle.get("selectedChannels") as ChannelsArray?
        } else {
          throw UnsupportedOperationException(ChannelsArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectedChannels == null) {
          throw IllegalArgumentException("Argument \"selectedChannels\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedChannels\" is missing and does not have an android:defaultValue")
      }
      return SelectLivePlaylistArgs(__selectedChannels)
    }
  }
}
