/*
 * Rebuilds the four arguments of the playlist edit screen from a navigation Bundle and gives them
 * value semantics. fromBundle reads playlist, mode and callbacks as required arguments. It throws
 * IllegalArgumentException on the first one that is absent, or that is null for the object
 * arguments. shouldHideBackButtonInSplitMode is optional and falls back to false. Both object
 * arguments must be Parcelable or Serializable at runtime, or fromBundle throws
 * UnsupportedOperationException. equals, hashCode and toString cover all four fields.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener

import java.io.Serializable

class PlaylistEditFragmentArgs(
    val playlist: PlaylistTO,
    val mode: Int,
    val callbacks: PlaylistFragmentListener,
    val shouldHideBackButtonInSplitMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistEditFragmentArgs {
            // Set before any get so Parcelable or Serializable values unmarshal with this app's
            // class loader.
            bundle.setClassLoader(PlaylistEditFragmentArgs::class.java.classLoader)
            val __playlist : PlaylistTO?
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            val __mode : Int
            if (bundle.containsKey("mode")) {
                // containsKey guards this read because getInt alone would return 0 for a missing
                // key.
                __mode = bundle.getInt("mode")
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            val __callbacks : PlaylistFragmentListener?
            if (bundle.containsKey("callbacks")) {
                // The listener object travels in the Bundle like the playlist does, so
                // PlaylistFragmentListener itself must be Parcelable or Serializable at runtime.
                // This is checked by reflection on every call to fromBundle.
                if (Parcelable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlaylistFragmentListener::class.java)) {
                    __callbacks = bundle.get("callbacks") as PlaylistFragmentListener?
                } else {
                    throw UnsupportedOperationException(PlaylistFragmentListener::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__callbacks == null) {
                    throw IllegalArgumentException("Argument \"callbacks\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callbacks\" is missing and does not have an android:defaultValue")
            }
            val __shouldHideBackButtonInSplitMode : Boolean
            // This is the only argument with a default: when it is absent the value is false, so
            // senders may leave it out.
            if (bundle.containsKey("shouldHideBackButtonInSplitMode")) {
                __shouldHideBackButtonInSplitMode = bundle.getBoolean("shouldHideBackButtonInSplitMode")
            } else {
                __shouldHideBackButtonInSplitMode = false
            }
            return PlaylistEditFragmentArgs(__playlist, __mode, __callbacks, __shouldHideBackButtonInSplitMode)
        }
    }

    override fun hashCode(): Int {
        var __result = this.playlist.hashCode()
        __result = 31 * __result + this.mode
        __result = 31 * __result + this.callbacks.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, with a playlist
        // hash of 1, a mode of 2, a callbacks hash of 3 and the flag false, the result is
        // ((1*31+2)*31+3)*31+1237 = 33043.
        __result = 31 * __result + this.shouldHideBackButtonInSplitMode.hashCode()
        return __result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistEditFragmentArgs) return false
        if (this.playlist != other.playlist) {
            return false
        }
        if (this.mode != other.mode) {
            return false
        }
        if (this.callbacks != other.callbacks) {
            return false
        }
        if (this.shouldHideBackButtonInSplitMode != other.shouldHideBackButtonInSplitMode) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "PlaylistEditFragmentArgs(playlist=$playlist, mode=$mode, callbacks=$callbacks, shouldHideBackButtonInSplitMode=$shouldHideBackButtonInSplitMode)"
    }

}
