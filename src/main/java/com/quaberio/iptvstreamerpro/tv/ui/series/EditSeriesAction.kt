package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.NavHostFragment
import com.example.iptvlibrary.TO.SerieTO

/** Opens the edit screen for a series once the PIN check has passed. */
internal class EditSeriesAction(private val to: SerieTO, private val fragment: SeriesListFragment) : () -> Unit {
    override fun invoke() {
        // The fragment's playlist argument goes to the edit screen with the series; any exception
        // is swallowed, so the screen may not open.
        try {
            fragment.args.playlist.let { pto ->
                val action = ActionSeriesListToAddEditSeries(pto, to)
                navigateSafely(NavHostFragment.findNavController(fragment), action)
            }
        } catch (e: Exception) {}
    }
}
