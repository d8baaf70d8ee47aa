/*
 * Holds the single asset argument for the season and episode selection screen and rebuilds it from
 * a Bundle. fromBundle reads the "asset" key and checks, in order, that the key exists, that
 * AssetTO is Parcelable or Serializable, and that the stored value is not null, throwing at the
 * first failure.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.AssetTO

import java.io.Serializable

public data class SelectEpisodesSeasonFragmentArgs(
  public val asset: AssetTO,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectEpisodesSeasonFragmentArgs {
      bundle.setClassLoader(SelectEpisodesSeasonFragmentArgs::class.java.classLoader)
      val __asset : AssetTO?
      if (bundle.containsKey("asset")) {
        if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) ||
            Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
          __asset = bundle.get("asset") as AssetTO?
        } else {
          throw UnsupportedOperationException(AssetTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that exists but holds null is rejected here, apart from a missing key, because
        // asset is non-null in the constructor.
        if (__asset == null) {
          throw IllegalArgumentException("Argument \"asset\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
      }
      return SelectEpisodesSeasonFragmentArgs(__asset)
    }
  }
}
