/*
 * Describes a navigation step from the show-all screen to the assets screen for one playlist,
 * which it passes under the key "playlist".
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ShowAllToAssetsAction(
    val playlist: PlaylistTO
) : NavDirections {
  override val actionId: Int =
      R.id.action_showAllFragment_to_assetsFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable wins when PlaylistTO implements both interfaces. If it implements neither,
      // reading arguments throws, so the playlist is never silently dropped.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  /**
   * The label starts with ActionShowAllFragmentToAssetsFragment, not the class name, so logs show
   * that text.
   */
  override fun toString(): String =
      "ActionShowAllFragmentToAssetsFragment(playlist=" + playlist + ")"
}
