/*
 * Restores the TV guide selection screen's arguments from a Bundle: a required asset and an
 * optional saveChanges flag. The asset goes through the same presence, type and null checks as in
 * the other argument classes, and these throw before any object is built.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.AssetTO

import java.io.Serializable

public data class SelectTvGuideFragmentArgs(
  public val asset: AssetTO,
  public val saveChanges: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectTvGuideFragmentArgs {
      bundle.setClassLoader(SelectTvGuideFragmentArgs::class.java.classLoader)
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
      val __saveChanges : Boolean
      // An absent saveChanges key gives false, so callers that leave it unset get the same result
      // as passing false.
      if (bundle.containsKey("saveChanges")) {
        __saveChanges = bundle.getBoolean("saveChanges")
      } else {
        __saveChanges = false
      }
      return SelectTvGuideFragmentArgs(__asset, __saveChanges)
    }
  }
}
