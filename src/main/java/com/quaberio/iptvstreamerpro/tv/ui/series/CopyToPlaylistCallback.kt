/*
 * Navigates from the series list to the copy-to-playlist screen for one series, passing the SERIES
 * playlist type.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

internal class CopyToPlaylistCallback(private val serie: SerieTO, private val fragment: SeriesListFragment) : () -> Unit {
    override fun invoke() {
        // Any exception thrown while navigating is swallowed, so a failed navigation leaves the
        // list unchanged.
        try {
            navigateSafely(
                fragment.findNavController(),
                ActionSeriesListToCopyToPlaylist(PlaylistTO.Type.SERIES, serie)
            )
        } catch (e: Exception) { }
    }
}
