/*
 * Builds an error handler that ignores its code and throwable and instead adds the series to the
 * playlist's favorites on a new IO coroutine.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal fun addToFavoriteSerieError(
    serie: SerieTO,
    playlist: PlaylistTO,
    callback: () -> Unit
): (Int, Throwable) -> Unit {
    return { _, _ ->
        CoroutineScope(Dispatchers.IO).launch {
            // The callback therefore runs on an IO worker thread.
            addToFavoriteSerie(serie, playlist, callback)
        }
    }
}
