/*
 * Builds the navigation request that moves from the movies playlist picker to the playlist detail
 * screen. It carries a playlist, a mode number, a callbacks object and a back-button flag.
 * Navigation reads actionId to pick the route and arguments to fill the destination's Bundle. That
 * Bundle is rebuilt on each read of arguments, under the keys playlist, mode, callbacks and
 * shouldHideBackButtonInSplitMode.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener
import java.io.Serializable

/**
 * As a data class, two instances are equal only when all four values are equal, including the
 * callbacks object by its own equals.
 */
data class ActionSelectMoviesPlaylistToPlaylistDetailFragment(
  private val playlist: PlaylistTO,
  private val mode: Int = 1,
  private val callbacks: PlaylistFragmentListener,
  private val shouldHideBackButtonInSplitMode: Boolean
) : NavDirections {
  /**
   * actionId names the navigation-graph action that the NavController follows, and arguments
   * travel with it.
   */
  override val actionId: Int = R.id.action_selectMoviesPlaylist_to_playlistDetailFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The test is on the declared class PlaylistTO, not on the instance, so every call takes the
      // same branch; if the class implements neither interface, every read of arguments throws.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("mode", this.mode)
      // callbacks gets the same check as playlist, so a listener type that is neither Parcelable
      // nor Serializable makes the getter throw after playlist and mode were already put.
      if (Parcelable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java)) {
        result.putParcelable("callbacks", this.callbacks as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java)) {
        result.putSerializable("callbacks", this.callbacks as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistFragmentListener::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("shouldHideBackButtonInSplitMode", this.shouldHideBackButtonInSplitMode)
      return result
    }
}
