package com.quaberio.iptvstreamerpro.tv.ui.player

import kotlinx.coroutines.delay

/**
 * Focuses the sibling item of the current asset after a short delay
 */
suspend fun PlayerFragment.focusCurrentAssetAfterDelay() {
    delay(50)
    try {
        // Yields -1 when no sibling matches the current asset's id; any failure here is swallowed.
        val index =
                siblings.indexOfFirst { sibling -> sibling.id == asset.id }
        binding.siblingsRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    } catch (e: Exception) {
        // Ignored
    }
}
