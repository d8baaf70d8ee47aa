/*
 * Click handler that opens search for the current playlist.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.view.View
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.SearchTO

internal class MenuSearchClick(private val fragment: AssetsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        try {
            // Passes the PLAYLIST search type with the fragment's playlist argument, and any
            // exception from looking up the controller or navigating is dropped.
            navigateSafely(
                fragment.findNavController(),
                AssetsToSearchAction(
                    SearchTO.SearchFilter.SearchType.PLAYLIST,
                    fragment.args.playlist
                )
            )
        } catch (_: Exception) {
        }
    }
}
