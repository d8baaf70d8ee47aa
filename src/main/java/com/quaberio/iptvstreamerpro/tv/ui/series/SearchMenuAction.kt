/*
 * Click handler that opens the search screen with a playlist search type and the fragment's
 * playlist argument, navigating through navigateSafely.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.NavHostFragment
import com.example.iptvlibrary.TO.SearchTO

/** Click handler for the search menu button. */
internal class SearchMenuAction(private val fragment: SeriesListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Exceptions from reading the arguments or navigating are swallowed, so the click then
        // does nothing.
        try {
            val type = SearchTO.SearchFilter.SearchType.PLAYLIST
            fragment.args.playlist.let { pto ->
                val action = ActionSeriesListToSearch(type, pto)
                navigateSafely(NavHostFragment.findNavController(fragment), action)
            }
        } catch (e: Exception) {}
    }
}
