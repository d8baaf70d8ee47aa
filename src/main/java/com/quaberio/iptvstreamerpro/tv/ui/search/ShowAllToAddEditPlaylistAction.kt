/*
 * Describes a navigation step from the show-all screen to the playlist add/edit screen. A
 * navigation controller reads actionId to choose the destination and arguments to get the values,
 * which are the optional playlist and the playlist type under the keys "playlist" and
 * "playlistType".
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

/**
 * Both parameters have defaults, so ShowAllToAddEditPlaylistAction() carries a null playlist and
 * PlaylistTO.Type.LIVE.
 */
data class ShowAllToAddEditPlaylistAction constructor(
    val playlist: PlaylistTO? = null,
    val playlistType: PlaylistTO.Type = PlaylistTO.Type.LIVE
) : NavDirections {
  override val actionId: Int =
      R.id.action_showAllFragment_to_addEditPlaylistFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked first, so a class that implements both interfaces is stored as a
      // Parcelable. If the class implements neither, the key is left out of the bundle and no
      // error is raised.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putParcelable("playlistType", this.playlistType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
        result.putSerializable("playlistType", this.playlistType as Serializable)
      }
      return result
    }

  override fun toString(): String =
      "ActionShowAllFragmentToAddEditPlaylistFragment(playlist=" + playlist +
          ", playlistType=" + playlistType + ")"
}
