/*
 * Describes the navigation from the playlist list to the search screen with a required search type
 * and a playlist that may be null. Both values go into the arguments Bundle, which the Navigation
 * library reads together with actionId.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.quaberio.iptvstreamerpro.R
import java.io.Serializable

data class ActionPlaylistFragmentToSearchFragment(
    val searchType: SearchTO.SearchFilter.SearchType,
    val playlist: PlaylistTO?,
) : NavDirections {
    override val actionId: Int = R.id.action_playlistFragment_to_searchFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The search type is required, so a class that passes neither check throws here. The
            // nullable playlist below has no such else branch: it is written, even when null, only
            // if its class passes one of the two checks.
            if (Parcelable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
                result.putParcelable("searchType", this.searchType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchTO.SearchFilter.SearchType::class.java)) {
                result.putSerializable("searchType", this.searchType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    SearchTO.SearchFilter.SearchType::class.java.name + " must implement Parcelable or "
                            + "Serializable or must be an Enum.",
                )
            }
            if (Parcelable::class.java.isAssignableFrom(PlaylistTO::class.java)) result.putParcelable("playlist", this.playlist as Parcelable?) else if (Serializable::class.java.isAssignableFrom(PlaylistTO::class.java)) result.putSerializable("playlist", this.playlist as Serializable?)
            return result
        }
}
