/*
 * Navigation directions from the assets screen to the live playlist picker, passing the selected
 * channels under the key selectedChannels.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import java.io.Serializable

class ActionAssetsToSelectLivePlaylist(private val selectedChannels: ChannelsArray) : NavDirections {
    override val actionId: Int = R.id.action_assetsFragment_to_selectLivePlaylist
    override val arguments: Bundle
        get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
                putParcelable("selectedChannels", selectedChannels as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChannelsArray::class.java)) {
                putSerializable("selectedChannels", selectedChannels as Serializable)
            } else {
                throw UnsupportedOperationException(ChannelsArray::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    /**
     * Equality rests entirely on ChannelsArray's own equals, and hashCode below delegates the same
     * way, so two directions match exactly when their channel selections do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAssetsToSelectLivePlaylist) return false
        if (selectedChannels != other.selectedChannels) return false

        return true
    }

    override fun hashCode(): Int {
        return selectedChannels.hashCode()
    }

    override fun toString(): String {
        return "ActionAssetsFragmentToSelectLivePlaylist(selectedChannels=$selectedChannels)"
    }
}
