/*
 * Navigates from the list to the detail screen for the given series, with false as the action's
 * second argument; any exception is swallowed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.NavHostFragment
import com.example.iptvlibrary.TO.SerieTO

internal class SeriesClickAction(private val to: SerieTO, private val fragment: SeriesListFragment) : () -> Unit {
    override fun invoke() {
        try {
            val action = ActionSeriesListToSeriesDetail(to, false)
            navigateSafely(NavHostFragment.findNavController(fragment), action)
        } catch (e: Exception) {}
    }
}
