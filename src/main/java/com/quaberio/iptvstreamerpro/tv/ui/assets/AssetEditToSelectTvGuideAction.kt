/*
 * Sends an asset plus a saveChanges flag to the destination bound to the
 * action_assetEditAddFragment_to_selectTvGuideFragment id. The arguments getter packs both values
 * into a new Bundle that the navigation controller hands to that destination.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetEditToSelectTvGuideAction(
  public val asset: AssetTO,
  public val saveChanges: Boolean
) : NavDirections {
  public override val actionId: Int = R.id.action_assetEditAddFragment_to_selectTvGuideFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // As in the sibling actions, the branch is chosen by AssetTO's declared interfaces, with
      // Parcelable tried first.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is stored only after the asset has been written; if the asset type check throws,
      // saveChanges never reaches the Bundle.
      result.putBoolean("saveChanges", this.saveChanges)
      return result
    }

  public override fun toString(): String =
    "ActionAssetEditAddFragmentToSelectTvGuideFragment(asset=$asset, saveChanges=$saveChanges)"
}
