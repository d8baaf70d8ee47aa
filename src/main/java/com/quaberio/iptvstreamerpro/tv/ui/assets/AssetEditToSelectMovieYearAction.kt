/*
 * Carries one asset to the destination bound to the
 * action_assetEditAddFragment_to_selectMovieYearFragment id. The controller uses actionId for the
 * route and the arguments getter, which builds a fresh Bundle on each access, for the
 * destination's input.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetEditToSelectMovieYearAction(
  public val asset: AssetTO
) : NavDirections {
  public override val actionId: Int = R.id.action_assetEditAddFragment_to_selectMovieYearFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The Bundle key "asset" must match the argument name the receiving side reads, since the
      // asset is stored only under that key.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable)
      } else {
        // Thrown from the getter itself, so the failure shows up when navigating, not when the
        // action is built.
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun toString(): String =
    "ActionAssetEditAddFragmentToSelectMovieYearFragment(asset=$asset)"
}
