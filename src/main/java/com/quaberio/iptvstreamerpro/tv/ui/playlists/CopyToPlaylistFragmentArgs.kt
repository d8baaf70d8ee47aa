/*
 * Rebuilds the copy-to-playlist screen's arguments from a Bundle: a required playlist type plus an
 * optional asset and an optional series. fromBundle reads the three keys in order, each guarded by
 * a containsKey check. It fails with IllegalArgumentException when the required value is missing
 * or null. The key strings here must match the ones used by whatever code fills the Bundle.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

data class CopyToPlaylistFragmentArgs(

    val playlistType: PlaylistTO.Type,

    val asset: AssetTO? = null,

    val serie: SerieTO? = null
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CopyToPlaylistFragmentArgs {
            // The Bundle needs this class loader to unmarshal app classes such as the playlist
            // type, asset and series values; without it, lookup may fall back to a loader that
            // cannot find them.
            bundle.classLoader = CopyToPlaylistFragmentArgs::class.java.classLoader
            val __playlistType: PlaylistTO.Type?
            if (bundle.containsKey("playlistType")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)
                ) {
                    __playlistType = bundle.get("playlistType") as PlaylistTO.Type?
                } else {
                    throw UnsupportedOperationException(
                        PlaylistTO.Type::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key holding null is rejected just like a missing key, because
                // playlistType has no default value.
                if (__playlistType == null) {
                    throw IllegalArgumentException("Argument \"playlistType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playlistType\" is missing and does not have an android:defaultValue")
            }
            val ___asset: AssetTO?
            if (bundle.containsKey("asset")) {
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(AssetTO::class.java)
                ) {
                    // A present "asset" key holding null also yields null, so an absent key and a
                    // null value end up the same.
                    ___asset = bundle.get("asset") as AssetTO?
                } else {
                    throw UnsupportedOperationException(
                        AssetTO::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                ___asset = null
            }
            val __serie: SerieTO?
            if (bundle.containsKey("serie")) {
                if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java) ||
                    Serializable::class.java.isAssignableFrom(SerieTO::class.java)
                ) {
                    __serie = bundle.get("serie") as SerieTO?
                } else {
                    throw UnsupportedOperationException(
                        SerieTO::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __serie = null
            }
            return CopyToPlaylistFragmentArgs(__playlistType, ___asset, __serie)
        }
    }
}
