/*
 * Holds the single argument for navigating from the movies list to the movie playlist picker. Each
 * time arguments is read, the selected channels are written into a fresh Bundle under
 * "selectedChannels".
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import java.io.Serializable

class ActionMoviesListFragmentToSelectMoviesPlaylist(
    private val selectedChannels: ChannelsArray
) : NavDirections {
    override val actionId : Int
            = R.id.action_moviesListFragment_to_selectMoviesPlaylist
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // ChannelsArray is checked for Parcelable first, then Serializable. If it is neither,
            // building the arguments throws UnsupportedOperationException instead of navigating.
            if (Parcelable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
                result.putParcelable("selectedChannels", this.selectedChannels as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
                result.putSerializable("selectedChannels", this.selectedChannels as Serializable)
            } else {
                throw UnsupportedOperationException(ChannelsArray::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMoviesListFragmentToSelectMoviesPlaylist) return false
        // Equality and hashing depend only on selectedChannels, so they follow whatever equals and
        // hashCode ChannelsArray defines.
        if (selectedChannels != other.selectedChannels) return false
        return true
    }

    override fun hashCode(): Int {
        return selectedChannels.hashCode()
    }

    override fun toString(): String {
        return "ActionMoviesListFragmentToSelectMoviesPlaylist(selectedChannels=$selectedChannels)"
    }
}
