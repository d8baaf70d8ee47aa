/*
 * Stores the player's length on the asset (0 without a player) and saves it.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import com.example.iptvlibrary.TO.AssetTO

fun PlayerFragment.saveMediaLength() {
    asset.mediaLength = mediaPlayer?.length ?: 0L
    AssetTO.save(asset)
}
