package com.quaberio.iptvstreamerpro.tv.ui.series

import androidx.activity.y_2
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

internal class CopyToPlaylistCallback(private val serie: SerieTO, private val fragment: SeriesListFragment) : () -> Unit {
    override fun invoke() {
        // Opens the copy screen for a series-type playlist. Navigation exceptions are dropped.
        try {
            y_2.O(
                fragment.findNavController(),
                ActionSeriesListToCopyToPlaylist(PlaylistTO.Type.SERIES, serie)
            )
        } catch (e: Exception) { }
    }
}
