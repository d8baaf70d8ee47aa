/*
 * Opens the search screen from the playlists list. It picks the search filter that matches the
 * fragment's show type and falls back to favorites for any other type.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.SearchTO
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel

class OpenSearchClick(private val fragment: PlaylistsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val searchType = when (fragment.args.showType) {
            PlaylistsViewModel.ShowType.MOVIES -> SearchTO.SearchFilter.SearchType.MOVIES
            PlaylistsViewModel.ShowType.LIVE -> SearchTO.SearchFilter.SearchType.LIVE
            PlaylistsViewModel.ShowType.SERIES -> SearchTO.SearchFilter.SearchType.SERIES
            else -> SearchTO.SearchFilter.SearchType.FAVORITES
        }
        // Any exception thrown while navigating is caught and ignored, so a failed navigation
        // leaves the user on this screen with no message.
        try {
            val action = ActionPlaylistFragmentToSearchFragment(searchType, null)
            navigateSafely(fragment.findNavController(), action)
        } catch (ex: java.lang.Exception) {
        }
    }
}
