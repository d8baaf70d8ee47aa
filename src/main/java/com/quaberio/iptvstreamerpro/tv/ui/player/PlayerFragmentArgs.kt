/*
 * Holds the player screen's arguments and rebuilds them from a Bundle. fromBundle reads "asset",
 * then "playlist", then "resetTopPadding". The first two are required: a missing key or a null
 * value throws IllegalArgumentException. resetTopPadding is optional and falls back to true when
 * its key is absent.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import java.io.Serializable

data class PlayerFragmentArgs(
    val asset: AssetTO,
    val playlist: PlaylistTO,
    val resetTopPadding: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            // Bundle unmarshalling uses this loader to resolve the stored AssetTO and PlaylistTO
            // classes.
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
            val __asset : AssetTO?
            if (bundle.containsKey("asset")) {
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) || Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable; a value of another type makes this cast throw
                    // ClassCastException.
                    __asset = bundle.get("asset") as AssetTO?
                } else {
                    throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__asset == null) {
                    throw IllegalArgumentException("Argument \"asset\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"asset\" is missing and does not have an android:defaultValue")
            }
            val __playlist : PlaylistTO?
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) || Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(PlaylistTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlist\" is missing and does not have an android:defaultValue")
            }
            var __resetTopPadding : Boolean?
            if (bundle.containsKey("resetTopPadding")) {
                // The key is present, so the stored value wins. For example, a bundle holding
                // resetTopPadding=false yields false, and a bundle without the key yields true.
                __resetTopPadding = bundle.getBoolean("resetTopPadding")
            } else {
                __resetTopPadding = true
            }
            return PlayerFragmentArgs(__asset, __playlist, __resetTopPadding)
        }
    }
}
