/*
 * Carries a single required playlist to the destination bound to the
 * action_assetsFragment_to_epgFragment id. Its "playlist" key matches the key that
 * AssetsFragmentArgs.fromBundle reads, which rebuilds a playlist from such a Bundle.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

public data class AssetsToEpgAction(
  public val playlist: PlaylistTO
) : NavDirections {
  public override val actionId: Int = R.id.action_assetsFragment_to_epgFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The cast is non-null because playlist is declared non-null, so no null value can reach the
      // Bundle from here.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        // The message mentions enums only as a general case; here it fires only if PlaylistTO
        // implements neither interface.
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun toString(): String =
    "ActionAssetsFragmentToEpgFragment(playlist=$playlist)"
}
