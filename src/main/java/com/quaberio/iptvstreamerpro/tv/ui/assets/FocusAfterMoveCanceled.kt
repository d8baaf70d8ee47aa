/*
 * Waits briefly, puts focus back on the list row at the remembered clicked position, then clears
 * that position.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

internal suspend fun AssetsFragment.focusAfterMoveCanceled() {
    // Let the list settle before focusing the item again
    delay(50)
    try {
        // If that row is not currently laid out, the lookup yields null and nothing gets focus.
        _binding?.recyclerView?.findViewHolderForAdapterPosition(this.clickedPosition)?.itemView?.requestFocus()
    } catch (_: Exception) {
    }
    resetFromPosition()
}

internal fun AssetsFragment.resetFromPosition() {
    clickedPosition = RecyclerView.NO_POSITION
}
