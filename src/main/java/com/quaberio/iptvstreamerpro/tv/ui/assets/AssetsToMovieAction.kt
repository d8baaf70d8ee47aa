/*
 * Carries a required asset and an isFromSearch flag to the destination bound to the
 * action_assetsFragment_to_movieFragment id. The arguments getter writes both into a fresh Bundle
 * for the navigation controller on each access.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetsToMovieAction(
  public val asset: AssetTO,
  public val isFromSearch: Boolean
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_movieFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The asset is written first; if its type check throws, the Bundle is never returned and the
      // flag is never stored.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The Boolean is stored with putBoolean directly, since primitives need no Parcelable or
      // Serializable check.
      result.putBoolean("isFromSearch", this.isFromSearch)
      return result
    }

  public override fun toString(): String =
    "ActionAssetsFragmentToMovieFragment(asset=$asset, isFromSearch=$isFromSearch)"
}
