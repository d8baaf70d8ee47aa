/*
 * Waits 50 ms, then requests focus on the row at clickedPosition, and resets fromPosition to -1
 * afterwards.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import kotlinx.coroutines.delay

internal suspend fun PlaylistsFragment.focusAfterMoveCanceled() {
    delay(50)
    try {
        binding?.recyclerView?.findViewHolderForAdapterPosition(clickedPosition)?.itemView?.requestFocus()
    } catch (_: Exception) {}
    fromPosition = -1
}
