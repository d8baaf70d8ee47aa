/*
 * Builds the navigation action from the episodes screen to the asset edit/add screen, carrying a
 * playlist plus an optional asset and series. The arguments getter packs them into a new Bundle
 * each time it is read, choosing Parcelable or Serializable storage by checking each declared
 * type's class at runtime.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionEpisodesFragmentToAssetEditAddFragment(
  val playlist: PlaylistTO,
  val asset: AssetTO?,
  val serie: SerieTO?,
) : NavDirections {
  /**
   * Resource id that navigation matches against the graph to find this action's destination.
   */
  override val actionId: Int = R.id.action_episodesFragment_to_assetEditAddFragment

  override val arguments: Bundle
    @SuppressLint("SyntheticAccessor")
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      // asset and serie are optional: if their type is neither Parcelable nor Serializable they
      // are simply not stored, whereas the required playlist throws in that case.
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      }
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
}
