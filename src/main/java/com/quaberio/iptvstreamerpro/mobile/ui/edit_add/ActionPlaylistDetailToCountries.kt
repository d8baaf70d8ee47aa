/*
 * Describes a navigation from the playlist detail screen to the countries screen, carrying one
 * PlaylistTO. The navigation component reads actionId to pick the destination and arguments to get
 * the Bundle it passes on, and CountriesFragmentArgs.fromBundle reads the same "playlist" key back
 * on the receiving side.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R

import java.io.Serializable

class ActionPlaylistDetailToCountries(
    val playlist: PlaylistTO
) : NavDirections {
    override val actionId: Int = R.id.action_playlistDetailFragment_to_countriesFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments, so no caller shares or changes an
            // earlier one.
            val result = Bundle()
            // Parcelable is tested first, so a PlaylistTO implementing both interfaces is stored
            // as a Parcelable. If it implements neither, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putParcelable("playlist", this.playlist as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putSerializable("playlist", this.playlist as Serializable?)
            } else {
                throw UnsupportedOperationException(PlaylistTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPlaylistDetailToCountries) return false
        if (this.playlist != other.playlist) {
            return false
        }
        return true
    }

    /**
     * Hashes only the playlist, which matches equals, because actionId is the same for every
     * instance.
     */
    override fun hashCode(): Int {
        return this.playlist.hashCode()
    }

    override fun toString(): String {
        return "ActionPlaylistDetailFragmentToCountriesFragment(playlist=$playlist)"
    }
}
