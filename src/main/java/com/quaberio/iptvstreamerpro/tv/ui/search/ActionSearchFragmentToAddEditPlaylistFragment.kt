/*
 * Describes the navigation from the search screen to the add/edit playlist screen, with an
 * optional playlist and a playlist type that defaults to LIVE. Each value is stored as Parcelable
 * if its class implements that, else as Serializable. There is no throwing branch, so a value
 * whose class is neither is silently left out of the bundle.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionSearchFragmentToAddEditPlaylistFragment(
    private val playlist: PlaylistTO? = null,
    private val playlistType: PlaylistTO.Type = PlaylistTO.Type.LIVE
) : NavDirections {
    override val actionId = R.id.action_searchFragment_to_addEditPlaylistFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    // A null playlist is still written, so the "playlist" key exists in the bundle
                    // with a null value.
                    putParcelable("playlist", playlist as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putSerializable("playlist", playlist as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
                    putParcelable("playlistType", playlistType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
                    putSerializable("playlistType", playlistType as Serializable)
                }
            }
        }
}
