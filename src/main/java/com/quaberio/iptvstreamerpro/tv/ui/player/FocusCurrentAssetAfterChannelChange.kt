package com.quaberio.iptvstreamerpro.tv.ui.player

import kotlinx.coroutines.delay

/** Focuses the sibling item of the current asset after a channel change */
suspend fun PlayerFragment.focusCurrentAssetAfterChannelChange() {
    // Waits 150 ms, longer than focusCurrentAssetAfterDelay; index is -1 if no sibling matches.
    delay(150)
    try {
        val index = siblings.indexOfFirst { sibling -> sibling.id == asset.id }
        binding.siblingsRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    } catch (e: Exception) {
        // Ignored
    }
}
