/*
 * Describes the navigation action from the home screen to the playlist screen, which carries one
 * ShowType. Each read of arguments builds a new Bundle and stores showType under "showType" as a
 * Parcelable or a Serializable, whichever the type implements. actionId names the graph action to
 * follow.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel

import java.io.Serializable

data class ActionHomeFragmentToPlaylistFragment(
    val showType: PlaylistsViewModel.ShowType
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a type that implements both is stored as
            // a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(PlaylistsViewModel.ShowType::class.java)) {
                result.putParcelable("showType", this.showType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistsViewModel.ShowType::class.java)) {
                result.putSerializable("showType", this.showType as Serializable)
            } else {
                throw UnsupportedOperationException(PlaylistsViewModel.ShowType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.action_homeFragment_to_playlistFragment
}
