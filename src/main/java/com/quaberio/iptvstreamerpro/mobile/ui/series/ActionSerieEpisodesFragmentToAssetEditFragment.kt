/*
 * Describes the navigation from the episodes screen to the asset edit screen. actionId selects the
 * navigation action, and each read of arguments packs asset, dataType and mode into a new Bundle.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSerieEpisodesFragmentToAssetEditFragment(
  val asset: AssetTO,
  val dataType: Int = 5,
  val mode: Int
) : NavDirections {
  override val actionId: Int = R.id.action_serieEpisodesFragment_to_assetEditFragment

  override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      // The asset is stored as Parcelable if AssetTO implements Parcelable, otherwise as
      // Serializable. If it implements neither, reading arguments throws.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable)
      } else {
        throw UnsupportedOperationException(AssetTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("dataType", this.dataType)
      result.putInt("mode", this.mode)
      return result
    }
}
