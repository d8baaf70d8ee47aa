/*
 * Builds the navigation from search to the asset add/edit screen with a required playlist plus an
 * optional asset and series. Each read of arguments creates a new bundle and writes "asset",
 * "playlist" and "serie" in that order, choosing Parcelable or Serializable storage by checking
 * each class at runtime. Only the playlist branch throws when its class supports neither
 * interface; the asset and series are then just left out.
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

data class ActionSearchFragmentToAssetEditAddFragment(
    private val playlist: PlaylistTO,
    private val asset: AssetTO?,
    private val serie: SerieTO?
) : NavDirections {
    override val actionId = R.id.action_searchFragment_to_assetEditAddFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    // A null asset or series is written as a null entry, so its key is still
                    // present in the bundle.
                    putParcelable("asset", asset as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                    putSerializable("asset", asset as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putParcelable("playlist", playlist as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                    putSerializable("playlist", playlist as Serializable)
                } else {
                    // The exception is raised inside apply, so no bundle is returned at all, not
                    // even one holding the asset written just before.
                    throw UnsupportedOperationException(PlaylistTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    putParcelable("serie", serie as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                    putSerializable("serie", serie as Serializable?)
                }
            }
        }
}
