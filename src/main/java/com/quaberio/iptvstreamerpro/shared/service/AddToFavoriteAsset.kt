/*
 * Wraps one asset in a list, adds it to the playlist's favorites, then runs the callback.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO

internal suspend fun addToFavoriteAsset(asset: AssetTO, playlist: PlaylistTO, callback: () -> Unit) {
    AssetTO.addToFavorite(listOf(asset), playlist, null)
    callback()
}
