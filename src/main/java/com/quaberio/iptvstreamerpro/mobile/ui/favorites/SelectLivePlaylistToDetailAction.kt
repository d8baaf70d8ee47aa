/*
 * Navigation direction to the playlist detail fragment. It carries a playlist, a listener, a fixed
 * mode and a back-button flag. arguments builds a new Bundle on each read and stores the playlist
 * and listener as Parcelable or Serializable, depending on what their declared types implement. It
 * throws UnsupportedOperationException when a type implements neither. equals and hashCode cover
 * all four values.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener
import java.io.Serializable

class SelectLivePlaylistToDetailAction(
  private val playlist: PlaylistTO,
  private val callbacks: PlaylistFragmentListener,
  private val shouldHideBackButtonInSplitMode: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_selectLivePlaylist_to_playlistDetailFragment

  /**
   * Always 1 for this action; written under "mode" and included in equals and hashCode.
   */
  private val mode: Int = 1

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked first, so a type implementing both interfaces is stored as
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("mode", mode)
      // The check uses the declared interface type, so every listener instance takes the same
      // branch. The cast then relies on that interface extending Parcelable or Serializable.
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

  override fun hashCode(): Int {
    var __result = 0
    // Folds playlist, mode, callbacks and the flag with multiplier 31, in the same order that
    // equals compares them.
    __result = 31 * __result + (playlist.hashCode() ?: 0)
    __result = 31 * __result + mode
    __result = 31 * __result + (callbacks.hashCode() ?: 0)
    __result = 31 * __result + shouldHideBackButtonInSplitMode.hashCode()
    return __result
  }

  override fun toString(): String {
    return "ActionSelectLivePlaylistToPlaylistDetailFragment(playlist=$playlist, mode=$mode, callbacks=$callbacks, shouldHideBackButtonInSplitMode=$shouldHideBackButtonInSplitMode)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is SelectLivePlaylistToDetailAction) return false
    if (playlist != other.playlist) return false
    if (mode != other.mode) return false
    if (callbacks != other.callbacks) return false
    if (shouldHideBackButtonInSplitMode != other.shouldHideBackButtonInSplitMode) return false
    return true
  }
}
