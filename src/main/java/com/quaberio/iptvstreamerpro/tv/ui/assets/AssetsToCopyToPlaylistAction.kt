/*
 * Carries a playlist type and an optional asset and serie to the destination bound to the
 * action_assetsFragment_to_copyToPlaylistFragment id. Each read of arguments builds a new Bundle
 * with the keys "playlistType", "asset" and "serie".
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

public data class AssetsToCopyToPlaylistAction(
  public val playlistType: PlaylistTO.Type,
  public val asset: AssetTO?,
  public val serie: SerieTO?
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_copyToPlaylistFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // PlaylistTO.Type is nested and used as a type tag; if it is a Kotlin enum it is
      // Serializable through java.lang.Enum, so the second branch is taken unless it also
      // implements Parcelable.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putParcelable("playlistType", this.playlistType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putSerializable("playlistType", this.playlistType as Serializable)
      } else {
        // Only the required playlistType can throw here; the nullable asset and serie branches
        // below have no else.
        throw UnsupportedOperationException(PlaylistTO.Type::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
        // A null asset is still written, as a null value, so the key is present even when there is
        // nothing to copy under it.
        result.putParcelable("asset", this.asset as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
        result.putSerializable("asset", this.asset as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
        // Same pattern for serie: null is stored explicitly, and a type supporting neither
        // interface leaves the key out.
        result.putParcelable("serie", this.serie as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
        result.putSerializable("serie", this.serie as Serializable?)
      }
      return result
    }

  public override fun toString(): String =
    "ActionAssetsFragmentToCopyToPlaylistFragment(playlistType=$playlistType, asset=$asset, serie=$serie)"
}
