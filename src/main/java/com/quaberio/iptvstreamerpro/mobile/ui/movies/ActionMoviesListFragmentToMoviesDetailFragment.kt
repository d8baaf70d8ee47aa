/*
 * Carries the navigation from the movies list to the movie detail screen. When arguments is read,
 * it packs the chosen movie, its display name and a back-button flag into a Bundle under the keys
 * the detail screen reads. Equality, hash and string form come from those three fields, so two
 * directions with the same movie, name and flag are equal.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

class ActionMoviesListFragmentToMoviesDetailFragment(
    private val movie: AssetTO,
    private val movieName: String,
    private val shouldHideBackButtonInMode: Boolean
) : NavDirections {
    override val actionId : Int
            = R.id.action_moviesListFragment_to_moviesDetailFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // AssetTO is checked for Parcelable before Serializable. If it is neither, reading
            // arguments throws UnsupportedOperationException, so navigation fails at that point.
            if (Parcelable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putParcelable("movie", this.movie as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AssetTO::class.java)) {
                result.putSerializable("movie", this.movie as Serializable)
            } else {
                throw UnsupportedOperationException(AssetTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The key strings must match the destination's argument names exactly, or the values
            // are not found there.
            result.putString("movieName", this.movieName)
            result.putBoolean("shouldHideBackButtonInMode", this.shouldHideBackButtonInMode)
            return result
        }

    override fun hashCode(): Int {
        var result = movie.hashCode()
        result = 31 * result + movieName.hashCode()
        // Boolean hashes are 1231 for true and 1237 for false, so flipping the flag changes the
        // result by 6.
        result = 31 * result + shouldHideBackButtonInMode.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMoviesListFragmentToMoviesDetailFragment) return false
        if (movie != other.movie) return false
        if (movieName != other.movieName) return false
        if (shouldHideBackButtonInMode != other.shouldHideBackButtonInMode) return false
        return true
    }

    override fun toString(): String {
        return "ActionMoviesListFragmentToMoviesDetailFragment(movie=$movie, movieName=$movieName," +
                " shouldHideBackButtonInMode=$shouldHideBackButtonInMode)"
    }
}
