/*
 * After 50 ms, requests focus on the item view K yields for clickedPosition, then calls
 * resetFromPosition even if that throws.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import kotlinx.coroutines.delay

internal class MoveCanceledAction(private val fragment: SeriesListFragment) {
    suspend fun run() {
        delay(50L)
        try {
            val binding = fragment.binding
            binding?.recyclerView?.K(fragment.clickedPosition)?.itemView?.requestFocus()
        } catch (e: Exception) {}
        fragment.resetFromPosition()
    }
}
