/*
 * On click, stores the adapter's series count, one past the last index, as clicked position, then
 * opens the playlist editor.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.view.View

internal class SetupMenuButtonsClick(private val fragment: SeriesListFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        fragment.setClickedPosition(fragment.seriesAdapter.series.size)
        fragment.openPlaylistEditor()
    }
}
