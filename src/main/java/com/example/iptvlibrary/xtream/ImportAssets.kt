/*
 * Saves the mapped assets and playlists for one provider and type through the controller, then
 * signals success.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO

suspend fun importAssets(
    controller: XtreamController,
    assetsMap: Map<String, ArrayList<AssetTO>>,
    playlistMap: Map<String, PlaylistTO>,
    provider: M3uFileTO,
    type: PlaylistTO.Type,
    callback: (Throwable?) -> Unit
) {
    controller.saveAssets(assetsMap, playlistMap, provider, type)
    // This is reached only when saving returns normally; a thrown error propagates to the caller
    // instead of reaching the callback.
    callback(null)
}
