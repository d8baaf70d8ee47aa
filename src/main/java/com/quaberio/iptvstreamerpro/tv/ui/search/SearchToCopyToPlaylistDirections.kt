/*
 * Describes navigation from the search screen to the copy-to-playlist screen. The actionId selects
 * the graph action. Reading the arguments property builds a fresh Bundle holding the playlist type
 * plus an optional asset and an optional series. Each value is stored as Parcelable when its class
 * implements that interface, and otherwise as Serializable.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class SearchToCopyToPlaylistDirections(
    private val playlistType: PlaylistTO.Type,
    private val asset: AssetTO?,
    private val serie: SerieTO?
) : NavDirections {

    override val actionId: Int = R.id.action_searchFragment_to_copyToPlaylistFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The test is on the declared class, not the instance. Parcelable is checked first, so
            // a type implementing both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
                bundle.putParcelable("playlistType", this.playlistType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO.Type::class.java)) {
                bundle.putSerializable("playlistType", this.playlistType as Serializable)
            } else {
                // The playlist type is required, so an unsupported type stops the Bundle from
                // being built at all.
                throw UnsupportedOperationException(PlaylistTO.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the playlist type, there is no throwing branch here. A null asset is still
            // written under its key as a null value.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                bundle.putParcelable("asset", this.asset as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                bundle.putSerializable("asset", this.asset as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                bundle.putParcelable("serie", this.serie as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                bundle.putSerializable("serie", this.serie as Serializable?)
            }
            return bundle
        }

    override fun toString(): String =
        "ActionSearchFragmentToCopyToPlaylistFragment(playlistType=$playlistType, asset=$asset, serie=$serie)"
}
