/*
 * Carries an optional asset, a required playlist and an optional serie to the destination bound to
 * the action_assetsFragment_to_assetEditAddFragment id. The arguments getter packs them into a new
 * Bundle under "asset", "playlist" and "serie". The custom hashCode mixes the same three
 * properties that the data-class equals compares, so equal actions still hash equally.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetsToAssetEditAddAction(
  public val asset: AssetTO?,
  public val playlist: PlaylistTO,
  public val serie: SerieTO?
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_assetEditAddFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // A null asset is stored as a null value under "asset"; this branch has no throwing else, so
      // if AssetTO implemented neither interface the key would just be left out.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      }
      // playlist is non-null, so its branch ends in a throw like the other required arguments.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // serie follows the same nullable pattern as asset: null is written as an explicit null, and
      // an unsupported type leaves the key absent.
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      return result
    }

  public override fun toString(): String =
    "ActionAssetsFragmentToAssetEditAddFragment(playlist=$playlist, asset=$asset, serie=$serie)"

  // Hashes the playlist first, then asset and serie
  public override fun hashCode(): Int {
    // Example: playlist hash 2, asset hash 5 and a null serie give 2*31+5 = 67, then 67*31+0 =
    // 2077; large values simply wrap on Int overflow.
    var result = playlist.hashCode()
    result = result * 31 + (asset?.hashCode() ?: 0)
    result = result * 31 + (serie?.hashCode() ?: 0)
    return result
  }
}
