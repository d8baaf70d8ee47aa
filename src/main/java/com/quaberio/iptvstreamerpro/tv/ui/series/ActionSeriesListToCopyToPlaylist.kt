/*
 * Describes the navigation step from the series list to the copy-to-playlist screen, passing a
 * playlist type and an optional series. Each read of arguments builds a new Bundle with the keys
 * "playlistType", "asset" and "serie", written in that order. The playlist type is stored as
 * Parcelable or Serializable, or else it raises an exception. asset and serie are stored the same
 * way when their classes implement one of the two interfaces.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

/**
 * playlistType is required, while serie may be null and is then written as a null entry under
 * "serie".
 */
data class ActionSeriesListToCopyToPlaylist(
  val playlistType: PlaylistTO.Type,
  val serie: SerieTO?
) : NavDirections {
  /**
   * Lives in the class body rather than the constructor, so the generated equals and copy do not
   * include it, while the custom hashCode further down does.
   */
  public val asset: AssetTO? = null

  public override val actionId: Int = R.id.action_seriesListFragment_to_copyToPlaylistFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // Parcelable is tested before Serializable, so a type that implements both goes in as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putParcelable("playlistType", this.playlistType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putSerializable("playlistType", this.playlistType as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO.Type::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The cast is to a nullable interface type, so the null asset passes it and a null entry is
      // written under "asset".
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      return result
    }

  override fun toString(): String =
    "ActionSeriesListFragmentToCopyToPlaylistFragment(playlistType=$playlistType, asset=$asset, serie=$serie)"

  // asset is always null but still takes part in the hash
  override fun hashCode(): Int =
    (playlistType.hashCode() * 31 + (asset?.hashCode() ?: 0)) * 31 + (serie?.hashCode() ?: 0)
}
