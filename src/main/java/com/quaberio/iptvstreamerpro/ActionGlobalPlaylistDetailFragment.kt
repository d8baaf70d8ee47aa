/*
 * Describes a navigation to the playlist detail destination, carrying a PlaylistTO, an integer
 * mode, a PlaylistFragmentListener and a split-mode back-button flag. Reading arguments builds a
 * new Bundle each time. Both object-typed values go through a Parcelable-then-Serializable check,
 * and either check can throw UnsupportedOperationException. The flag defaults to true and is the
 * last parameter, so callers may leave it out.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener
import java.io.Serializable

public data class ActionGlobalPlaylistDetailFragment(
  private val playlist: PlaylistTO,
  private val mode: Int,
  private val callbacks: PlaylistFragmentListener,
  private val shouldHideBackButtonInSplitMode: Boolean = true
) : NavDirections {
  override val actionId: Int = R.id.action_global_playlistDetailFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The storage form is fixed by the declared PlaylistTO class. For example, if it implements
      // only Serializable, putSerializable is used for every instance.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The mode is stored as a plain int, with no range check here.
      result.putInt("mode", this.mode)
      // The callbacks object must also be Parcelable or Serializable by its declared interface
      // type, or building the Bundle fails.
      if (Parcelable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java)) {
        result.putParcelable("callbacks", this.callbacks as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java)) {
        result.putSerializable("callbacks", this.callbacks as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistFragmentListener::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // With no argument given, the default true is stored.
      result.putBoolean("shouldHideBackButtonInSplitMode", this.shouldHideBackButtonInSplitMode)
      return result
    }
}
