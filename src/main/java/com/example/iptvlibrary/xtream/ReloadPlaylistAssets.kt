/*
 * Runs after a download for a single playlist. A null map produces an error callback, using the
 * received error or a generic one.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO

// Replaces the playlist's stored assets with the downloaded ones and reports how many belong to it.
suspend fun reloadPlaylistAssets(
    assets: Map<String, ArrayList<AssetTO>>?,
    playlist: PlaylistTO,
    controller: XtreamController,
    provider: M3uFileTO,
    callback: (total: Int?, error: Throwable?) -> Unit,
    error: Throwable?
) {
    if (assets != null) {
        var total = 0
        val playlistMap = hashMapOf<String, PlaylistTO>().apply {
            // Both saveAssets and the count below use the playlist's xtreamId as text for the key,
            // in a map holding just this playlist.
            put(playlist.xtreamId.toString(), playlist)
        }
        // Stored data is deleted before saving. If no realm is open the delete is skipped, but
        // saving still runs.
        controller.realm?.let { PlaylistDO.deleteSeriesAndAssets(playlist.id, it) }
        controller.saveAssets(assets, playlistMap, provider, playlist.type)
        // The total stays 0 when the download has no list under this key; for example, xtreamId 7
        // with 40 assets under "7" reports 40.
        assets[playlist.xtreamId.toString()]?.size?.let { total = it }
        callback(total, null)
    } else callback(null, error ?: Throwable("Unknown error"))
}
