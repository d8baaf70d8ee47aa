/*
 * Describes the navigation action from the home screen to the search screen, with a required
 * SearchType and an optional PlaylistTO. Each read of arguments builds a new Bundle with the keys
 * "searchType" and "playlist", and for each type it picks Parcelable or Serializable storage.
 * actionId selects the graph action.
 */
package com.quaberio.iptvstreamerpro.tv.ui.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO.SearchFilter
import com.quaberio.iptvstreamerpro.R

import java.io.Serializable

data class ActionHomeFragmentToSearchFragment(
    val searchType: SearchFilter.SearchType,
    val playlist: PlaylistTO?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SearchFilter.SearchType::class.java)) {
                result.putParcelable("searchType", this.searchType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchFilter.SearchType::class.java)) {
                result.putSerializable("searchType", this.searchType as Serializable)
            } else {
                throw UnsupportedOperationException(SearchFilter.SearchType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // searchType throws when its type is neither Parcelable nor Serializable, but the
            // playlist is then just left out of the Bundle. A null playlist is still written as a
            // null entry under its key.
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putParcelable("playlist", this.playlist as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) {
                result.putSerializable("playlist", this.playlist as Serializable?)
            }
            return result
        }

    override val actionId: Int
        get() = R.id.action_homeFragment_to_searchFragment
}
