/*
 * Waits 50 ms, then focuses the row at clickedPosition; missing views and exceptions are ignored.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import kotlinx.coroutines.delay

internal suspend fun PlaylistsFragment.focusClickedItem() {
    delay(50)
    try {
        binding?.recyclerView?.findViewHolderForAdapterPosition(clickedPosition)?.itemView?.requestFocus()
    } catch (_: Exception) {}
}
