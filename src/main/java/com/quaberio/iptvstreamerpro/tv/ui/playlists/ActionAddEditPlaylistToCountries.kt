/*
 * Describes a navigation from the add/edit playlist screen to the countries screen that carries
 * one PlaylistTO. The action id names the destination. The arguments getter packs the playlist
 * under the key "playlist" every time it is read. equals and hashCode depend only on that
 * playlist, so two actions holding equal playlists compare equal.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionAddEditPlaylistToCountries(
    private val playlist: PlaylistTO
) : NavDirections {
    override val actionId: Int = R.id.action_addEditPlaylistFragment_to_countriesFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The bundle method is chosen by checking the PlaylistTO class at runtime. Parcelable
            // is tested first, so a type that is both Parcelable and Serializable is stored as
            // Parcelable. If it is neither, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putParcelable("playlist", playlist as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putSerializable("playlist", playlist as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PlaylistTO::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun toString(): String {
        return "ActionAddEditPlaylistFragmentToCountriesFragment(playlist=$playlist)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as ActionAddEditPlaylistToCountries
        if (playlist != other.playlist) return false
        return true
    }

    override fun hashCode(): Int {
        return playlist.hashCode()
    }
}
