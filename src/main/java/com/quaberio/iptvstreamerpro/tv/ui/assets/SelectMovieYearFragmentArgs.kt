/*
 * Holds the asset argument for the movie-year selection screen. fromBundle restores it from a
 * Bundle and throws IllegalArgumentException when the "asset" key is absent or maps to null.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.AssetTO

import java.io.Serializable

public data class SelectMovieYearFragmentArgs(
  public val asset: AssetTO,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectMovieYearFragmentArgs {
      bundle.setClassLoader(SelectMovieYearFragmentArgs::class.java.classLoader)
      val __asset : AssetTO?
      if (bundle.containsKey("asset")) {
        // The check is on the declared class AssetTO, so it gives the same outcome on every call
        // whatever the Bundle holds; only the cast that follows depends on the stored value.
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
      return SelectMovieYearFragmentArgs(__asset)
    }
  }
}
