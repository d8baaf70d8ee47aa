/*
 * Describes the navigation step from the series playlist picker to the playlist detail screen. It
 * uses the same four values and Bundle keys as the movie version, and only actionId differs.
 * Navigation reads actionId to choose the route and arguments for what the destination receives,
 * and arguments builds a new Bundle on every read.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener
import java.io.Serializable

data class ActionSelectSeriesPlaylistToPlaylistDetailFragment(
  private val playlist: PlaylistTO,
  private val mode: Int = 1,
  private val callbacks: PlaylistFragmentListener,
  private val shouldHideBackButtonInSplitMode: Boolean
) : NavDirections {
  /**
   * This action id is the one value that differs from
   * ActionSelectMoviesPlaylistToPlaylistDetailFragment.
   */
  override val actionId: Int = R.id.action_selectSeriesPlaylist_to_playlistDetailFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // If PlaylistTO were both Parcelable and Serializable, the Parcelable branch would win
      // because it is tested first; the cast below cannot fail once the declared class passed this
      // test.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("mode", this.mode)
      // A failure here throws after playlist and mode are already in the Bundle, but that
      // half-filled Bundle is never returned.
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
