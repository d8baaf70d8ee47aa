/*
 * Holds the two arguments of the add/edit playlist screen and rebuilds them from a Bundle.
 * fromBundle reads each key independently. A missing "playlist" gives null and a missing
 * "playlistType" gives LIVE, which matches the constructor defaults. The key names must match the
 * ones written by the sending side, such as "playlist" in ActionAddEditPlaylistToCountries.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import java.io.Serializable

data class AddEditPlaylistFragmentArgs(
    val playlist: PlaylistTO? = null,
    val playlistType: Type = Type.LIVE
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddEditPlaylistFragmentArgs {
            // The class loader is set before any value is read so that Parcelable or Serializable
            // values defined in the app's own classes can be unpacked.
            bundle.classLoader = AddEditPlaylistFragmentArgs::class.java.classLoader
            val __playlist: PlaylistTO?
            if (bundle.containsKey("playlist")) {
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java) || Serializable::class.java.isAssignableFrom(
                        PlaylistTO::class.java
                    )
                ) {
                    // A stored value of another type fails this cast with ClassCastException. An
                    // explicit null value is accepted and gives a null playlist.
                    __playlist = bundle.get("playlist") as PlaylistTO?
                } else {
                    throw UnsupportedOperationException(
                        PlaylistTO::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __playlist = null
            }

            val __playlistType: Type
            if (bundle.containsKey("playlistType")) {
                if (Parcelable::class.java.isAssignableFrom(Type::class.java) || Serializable::class.java.isAssignableFrom(
                        Type::class.java
                    )
                ) {
                    // Unlike playlist, the type is non-null. If the key is present but holds null,
                    // this throws rather than falling back to LIVE.
                    __playlistType = bundle.get("playlistType") as Type?
                        ?: throw IllegalArgumentException("Argument \"playlistType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        Type::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __playlistType = Type.LIVE
            }
            return AddEditPlaylistFragmentArgs(__playlist, __playlistType)
        }
    }
}
