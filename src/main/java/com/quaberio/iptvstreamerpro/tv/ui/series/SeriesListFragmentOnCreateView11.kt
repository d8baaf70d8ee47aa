/*
 * Moves focus back to the row at the fragment's last clicked position after a 50 ms wait so the
 * list can lay out. It quietly stops if the binding, the list or the row holder is missing.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import kotlinx.coroutines.delay

/** focuses the most recently clicked series row after a short delay.
 */
internal class SeriesListFragmentOnCreateView11(
    private val fragment: SeriesListFragment,
) {
    suspend fun run() {
        delay(50)
        try {
            val clickedPosition = fragment.clickedPosition
            val binding = fragment._binding ?: return
            val recyclerView = binding.recyclerView ?: return
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(clickedPosition
            ) ?: return
            viewHolder.itemView.requestFocus()
        } catch (_: Exception) {
        }
    }
}
