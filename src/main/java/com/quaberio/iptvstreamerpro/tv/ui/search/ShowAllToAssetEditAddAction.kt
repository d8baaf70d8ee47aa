/*
 * Describes a navigation step from the show-all screen to the asset add/edit screen, with a
 * required playlist and an optional asset and series. The arguments getter writes "asset",
 * "playlist" and "serie" into a new Bundle, preferring Parcelable over Serializable. hashCode is
 * overridden, while equality stays the data-class comparison over the same three fields.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ShowAllToAssetEditAddAction(
  val asset: AssetTO? = null,
  val playlist: PlaylistTO,
  val serie: SerieTO? = null
) : NavDirections {
  override val actionId: Int =
      R.id.action_showAllFragment_to_assetEditAddFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A null asset is stored as a null value under "asset". The key is omitted only when AssetTO
      // implements neither interface.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      }
      // This is the only field whose unsupported class makes the getter throw, because the
      // playlist cannot be absent.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      return result
    }

  /**
   * Starts from the playlist and folds in asset, then serie, with a factor of 31, where a null
   * field adds 0. For example, with a playlist hash of 1 and both others null, 1*31 gives 31 and
   * 31*31 gives 961. It uses exactly the fields that equals compares, so equal actions give equal
   * hashes.
   */
  override fun hashCode(): Int {
    var result = playlist.hashCode()
    result = result * 31 + (asset?.hashCode() ?: 0)
    result = result * 31 + (serie?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "ActionShowAllFragmentToAssetEditAddFragment(playlist=" + playlist +
          ", asset=" + asset + ", serie=" + serie + ")"
}
