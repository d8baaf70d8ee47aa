/*
 * Navigation directions from the assets screen to the asset edit screen, packing the asset, a
 * fixed data type and a mode into the argument bundle. Equality and hashing cover all three
 * fields, so two instances match when their asset and mode match.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public class ActionAssetsToAssetEdit(
  private val asset: AssetTO,
  private val mode: Int,
) : NavDirections {
  /**
   * Callers never set this constant, but it is still written to the bundle and included in equals
   * and hashCode.
   */
  private val dataType: Int = 4

  public override val actionId: Int = R.id.action_assetsFragment_to_assetEditFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The test is on the declared class, so the same branch runs on every access; Parcelable
      // wins when both interfaces apply.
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

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ActionAssetsToAssetEdit) return false
    if (this.asset != other.asset) return false
    if (this.dataType != other.dataType) return false
    if (this.mode != other.mode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = asset.hashCode()
    result = 31 * result + dataType
    result = 31 * result + mode
    return result
  }

  override fun toString(): String {
    return "ActionAssetsFragmentToAssetEditFragment(asset=$asset, dataType=$dataType, mode=$mode)"
  }
}
