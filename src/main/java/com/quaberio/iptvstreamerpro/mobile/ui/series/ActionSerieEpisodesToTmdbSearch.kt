/*
 * Builds the navigation request from the series episodes screen to the tmdbSearchWebViewFragment
 * destination. It packs an optional series and an always-null asset into the argument Bundle under
 * the keys "asset" and "series". The navigation controller reads actionId and arguments, and
 * equals and hashCode make two requests for the same series compare equal.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionSerieEpisodesToTmdbSearch(private val series: SerieTO?) : NavDirections {
    // This action never passes an asset.
    private val asset: AssetTO? = null
    
    override val actionId: Int = R.id.action_serieEpisodesFragment_to_tmdbSearchWebViewFragment
    
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The checks test the declared class, not the runtime value, so a null asset is still
            // written as a null entry under "asset" rather than left out; the branch runs each
            // time arguments is read.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("asset", asset as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("asset", asset as java.io.Serializable?)
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                result.putParcelable("series", series as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                result.putSerializable("series", series as Serializable?)
            } else {
                throw UnsupportedOperationException(SerieTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    
    override fun toString(): String {
        return "ActionSerieEpisodesFragmentToTmdbSearchWebViewFragment(asset=$asset, series=$series)"
    }
    
    override fun hashCode(): Int {
        // Uses the multiplier-31 scheme with null counted as 0; asset is always null, so the
        // result is 31 * 0 + the series hash, and a null series gives 0.
        var result = asset?.hashCode() ?: 0
        result = 31 * result + (series?.hashCode() ?: 0)
        return result
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSerieEpisodesToTmdbSearch) return false
        return asset == other.asset && series == other.series
    }
}
