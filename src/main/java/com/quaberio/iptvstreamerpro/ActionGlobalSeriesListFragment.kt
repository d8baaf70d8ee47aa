/*
 * Describes a navigation to the series list destination for a PlaylistTO, with an optional name
 * and a flag for the parent's back button. Each read of arguments builds a fresh Bundle under
 * fixed key strings.
 */
package com.quaberio.iptvstreamerpro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

public data class ActionGlobalSeriesListFragment(
  private val playlist: PlaylistTO,
  private val channelName: String?,
  private val shouldHideBackButtonInModeForParent: Boolean
) : NavDirections {
  override val actionId: Int = R.id.action_global_seriesListFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // The playlist is stored as Parcelable if PlaylistTO implements it, else as Serializable. If
      // it implements neither, UnsupportedOperationException is thrown.
      if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The name goes under "channelName", unlike the "playlistName" key of the movie list action,
      // so the destination must read this key.
      result.putString("channelName", this.channelName)
      result.putBoolean("shouldHideBackButtonInModeForParent", this.shouldHideBackButtonInModeForParent)
      return result
    }
}
