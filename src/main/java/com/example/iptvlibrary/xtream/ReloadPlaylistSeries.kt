/*
 * Runs after a series download for a single playlist. A null map produces an error callback, using
 * the received error or a generic one.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO

// Replaces the playlist's stored series with the downloaded ones and reports how many belong to it.
suspend fun reloadPlaylistSeries(
    series: Map<String, ArrayList<SerieTO>>?,
    playlist: PlaylistTO,
    controller: XtreamController,
    provider: M3uFileTO,
    callback: (total: Int?, error: Throwable?) -> Unit,
    error: Throwable?
) {
    if (series != null) {
        var total = 0
        val playlistMap = hashMapOf<String, PlaylistTO>().apply {
            // Both saveSeries and the count below use the playlist's xtreamId as text for the key,
            // in a map holding just this playlist.
            put(playlist.xtreamId.toString(), playlist)
        }
        // Stored data is deleted before saving. If no realm is open the delete is skipped, but
        // saving still runs.
        controller.realm?.let { PlaylistDO.deleteSeriesAndAssets(playlist.id, it) }
        controller.saveSeries(series, playlistMap, provider)
        // The total stays 0 when no list exists under this key; for example, xtreamId 3 with 12
        // series under "3" reports 12.
        series[playlist.xtreamId.toString()]?.size?.let { total = it }
        callback(total, null)
    } else callback(null, error ?: Throwable("Unknown error"))
}
