/*
 * Click handler that remembers a position and then opens the playlist edit screen.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.view.View

internal class MenuEditClick(private val fragment: AssetsFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Stores the asset count, one past the last index: with 5 assets this is 5.
        fragment.clickedPosition = fragment.assetsAdapter.assets.size
        fragment.openPlaylistEdit()
    }
}
