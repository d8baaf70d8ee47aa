/*
 * Holds the series list screen's arguments: a playlist, a channel name and a flag for hiding the
 * back button. fromBundle rebuilds them from a navigation Bundle, requiring playlist and
 * channelName and defaulting the flag. The instance methods compare, hash and print by those three
 * fields.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

class SeriesListFragmentArgs(private val playlist: PlaylistTO, val channelName: String, val shouldHideBackButtonInModeForParent: Boolean) : NavArgs {
    /**
     * playlist is private, so this getter is how callers read it, while channelName and the flag
     * are public properties.
     */
    fun getPlaylist(): PlaylistTO {
        return this.playlist
    }

    override fun hashCode(): Int {
        // Mixes the three fields in the order equals checks them, so equal argument sets hash
        // alike, which matters in hash-based collections.
        var result: Int = this.playlist.hashCode()
        result = 31 * result + this.channelName.hashCode()
        result = 31 * result + shouldHideBackButtonInModeForParent.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeriesListFragmentArgs(playlist=$playlist, channelName=$channelName, shouldHideBackButtonInModeForParent=$shouldHideBackButtonInModeForParent)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is SeriesListFragmentArgs) {
            false
        } else if (playlist != other.playlist) {
            false
        } else if (channelName != other.channelName) {
            false
        } else {
            shouldHideBackButtonInModeForParent == other.shouldHideBackButtonInModeForParent
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeriesListFragmentArgs {
            // The temporaries are declared without values and each is set once inside the nested
            // branches; every path either returns a complete instance or throws.
            val tmpChannelName: String?
            val tmpPlaylist: PlaylistTO?
            bundle.classLoader = SeriesListFragmentArgs::class.java.classLoader
            var tmpShouldHideBackButtonInModeForParent: Boolean
            if (bundle.containsKey("playlist")) {
                // The interface check runs before the value is read, so a PlaylistTO that is
                // neither Parcelable nor Serializable throws UnsupportedOperationException even
                // when the key is present.
                if (!Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) && !Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    tmpPlaylist = bundle.get("playlist") as PlaylistTO?
                    if (tmpPlaylist == null) {
                        throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                    } else if (bundle.containsKey("channelName")) {
                        tmpChannelName = bundle.getString("channelName")
                        if (tmpChannelName == null) {
                            throw IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.")
                        } else {
                            // Example: a Bundle with playlist and channelName but no flag gives
                            // true, while an explicit false stored in the Bundle is kept.
                            tmpShouldHideBackButtonInModeForParent = if (bundle.containsKey("shouldHideBackButtonInModeForParent")) {
                                bundle.getBoolean("shouldHideBackButtonInModeForParent")
                            } else {
                                true
                            }

                            return SeriesListFragmentArgs(tmpPlaylist, tmpChannelName, tmpShouldHideBackButtonInModeForParent)
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"channelName\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
