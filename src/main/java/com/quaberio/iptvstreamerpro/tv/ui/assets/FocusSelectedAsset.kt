/*
 * After a 50 ms wait, requests focus on the list row at clickedPosition; a missing binding or row
 * does nothing.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import kotlinx.coroutines.delay

internal suspend fun focusSelectedAsset(fragment: AssetsFragment) {
    delay(50)
    try {
        val holder =
            fragment._binding?.recyclerView?.findViewHolderForAdapterPosition(fragment.clickedPosition)
        holder?.itemView?.requestFocus()
    } catch (e: Exception) {
    }
}
