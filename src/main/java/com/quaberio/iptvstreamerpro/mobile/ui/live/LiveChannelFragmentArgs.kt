/*
 * Destination arguments holding a playlist, a channel name and a back-button flag, rebuilt from a
 * navigation Bundle by fromBundle. A missing or null playlist or channelName makes fromBundle
 * throw IllegalArgumentException, while the flag falls back to a default.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

public data class LiveChannelFragmentArgs(
  public val playlist: PlaylistTO,
  public val channelName: String,
  public val shouldHideBackButtonInModeForParent: Boolean,
) : NavArgs {
  override fun toString(): String {
    return "AssetsFragmentArgs(playlist=$playlist, channelName=$channelName, shouldHideBackButtonInModeForParent=$shouldHideBackButtonInModeForParent)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LiveChannelFragmentArgs {
      // Sets the class loader before any read so the bundle can unparcel app classes such as
      // PlaylistTO.
      bundle.setClassLoader(LiveChannelFragmentArgs::class.java.classLoader)
      val __playlist : PlaylistTO?
      if (bundle.containsKey("playlist")) {
        if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
            Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
          // The raw value is cast to PlaylistTO?, so a value of another type under this key fails
          // with ClassCastException rather than with the messages below.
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
      val __channelName : String?
      if (bundle.containsKey("channelName")) {
        // getString also yields null when the stored value is not a String, so a wrong type and an
        // explicit null end in the same exception.
        __channelName = bundle.getString("channelName")
        if (__channelName == null) {
          throw IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channelName\" is missing and does not have an android:defaultValue")
      }
      val __shouldHideBackButtonInModeForParent : Boolean
      // Only this argument is optional: an absent key gives true, not getBoolean's false default.
      if (bundle.containsKey("shouldHideBackButtonInModeForParent")) {
        __shouldHideBackButtonInModeForParent =
            bundle.getBoolean("shouldHideBackButtonInModeForParent")
      } else {
        __shouldHideBackButtonInModeForParent = true
      }
      return LiveChannelFragmentArgs(__playlist, __channelName, __shouldHideBackButtonInModeForParent)
    }
  }
}
