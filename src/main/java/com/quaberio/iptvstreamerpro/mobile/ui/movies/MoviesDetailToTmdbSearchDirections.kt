/*
 * Describes the navigation action from the movie detail screen to the TMDB search web view.
 * actionId names the action, and arguments builds a new Bundle on each read holding the asset and
 * a series. equals and hashCode compare both fields, so two directions with equal assets are
 * equal.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class MoviesDetailToTmdbSearchDirections(
  private val asset: AssetTO?
) : NavDirections {
    /**
     * This is always null, so the bundle's "series" entry is always null.
     */
    private val series: SerieTO? = null

    override val actionId: Int = R.id.action_moviesDetailFragment_to_tmdbSearchWebViewFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends on AssetTO's type. A null asset is still stored, as a null value
            // under "asset".
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("asset", this.asset as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("asset", this.asset as Serializable?)
            } else {
                // This is reached only if AssetTO is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(AssetTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(SerieTO::class.java)) {
                // The series is stored the same way as the asset, so "series" is always present in
                // the bundle.
                result.putParcelable("series", this.series as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SerieTO::class.java)) {
                result.putSerializable("series", this.series as Serializable?)
            } else {
                throw UnsupportedOperationException(SerieTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String {
        return "ActionMoviesDetailFragmentToTmdbSearchWebViewFragment(asset=" + asset + ", series=" + series + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MoviesDetailToTmdbSearchDirections) {
            return false
        }
        if (asset != other.asset) {
            return false
        }
        if (series != other.series) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Computes 31 × asset hash + series hash, with null counted as 0. An asset hash of 10 with
        // no series gives 310.
        val i = (asset?.hashCode() ?: 0) * 31
        return i + (series?.hashCode() ?: 0)
    }
}
