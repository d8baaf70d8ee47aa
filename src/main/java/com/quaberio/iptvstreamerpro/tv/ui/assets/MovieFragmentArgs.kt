/*
 * Rebuilds the movie screen's arguments from a Bundle: a required asset and an isFromSearch flag
 * that defaults to false. fromBundle throws rather than return partial arguments.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.AssetTO

import java.io.Serializable

public data class MovieFragmentArgs(
  public val asset: AssetTO,
  public val isFromSearch: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MovieFragmentArgs {
      // The class loader is set before reading so that a Parcelable or Serializable asset can be
      // resolved to its class when unpacked.
      bundle.setClassLoader(MovieFragmentArgs::class.java.classLoader)
      val __asset : AssetTO?
      if (bundle.containsKey("asset")) {
        if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) ||
            Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
          __asset = bundle.get("asset") as AssetTO?
        } else {
          throw UnsupportedOperationException(AssetTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__asset == null) {
          throw IllegalArgumentException("Argument \"asset\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
      }
      val __isFromSearch : Boolean
      // A missing key yields false, the same as the constructor default, so leaving the flag out
      // is the same as passing false.
      if (bundle.containsKey("isFromSearch")) {
        __isFromSearch = bundle.getBoolean("isFromSearch")
      } else {
        __isFromSearch = false
      }
      return MovieFragmentArgs(__asset, __isFromSearch)
    }
  }
}
