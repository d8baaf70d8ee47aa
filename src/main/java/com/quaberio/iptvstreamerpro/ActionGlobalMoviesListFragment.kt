/*
 * Describes a navigation to the movie list destination for a PlaylistTO, with an optional display
 * name and a flag for the parent's back button. Each read of arguments builds a new Bundle, and
 * every key string must match what the destination reads.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

public data class ActionGlobalMoviesListFragment(
  private val playlist: PlaylistTO,
  private val playlistName: String?,
  private val shouldHideBackButtonInModeForParent: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_global_moviesListFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The playlist goes in as Parcelable when PlaylistTO implements it, else as Serializable.
      // Otherwise the getter throws before any other key is written.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("playlistName", this.playlistName)
      // The key spells out the full property name, ForParent suffix included.
      result.putBoolean("shouldHideBackButtonInModeForParent", this.shouldHideBackButtonInModeForParent)
      return result
    }
}
