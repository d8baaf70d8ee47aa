/*
 * Wraps one series in a list, adds it to the playlist's favorites, then runs the callback.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

internal suspend fun addToFavoriteSerie(serie: SerieTO, playlist: PlaylistTO, callback: () -> Unit) {
    SerieTO.addToFavorite(listOf(serie), playlist)
    callback()
}
