/*
 * Hands a finished asset download on to the import step. A non-null asset map starts importAssets
 * on a new IO coroutine, together with the stored playlists, provider and type. Otherwise the
 * caller's callback gets the received error, or a generic one if that is null.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportAssetsCallback(
        private val callback: (error: Throwable?) -> Unit,
        private val controller: XtreamController,
        private val playlistMap: Map<String, PlaylistTO>,
        private val provider: M3uFileTO,
        private val type : PlaylistTO.Type,
) : (Map<String, ArrayList<AssetTO>>?, Throwable?) -> Unit {
        override fun invoke(assetMap: Map<String, ArrayList<AssetTO>>?, error: Throwable?) {
                // Each call gets its own scope on Dispatchers.IO, so invoke returns at once and
                // callback is later reached from a background thread.
                if (assetMap != null) CoroutineScope(Dispatchers.IO).launch {
                        importAssets(controller, assetMap, playlistMap, provider, type, callback)
                }
                else callback(error ?: Throwable("asset map null !"))
        }
}
