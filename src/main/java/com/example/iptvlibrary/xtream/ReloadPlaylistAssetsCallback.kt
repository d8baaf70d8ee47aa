/*
 * Adapts an asset download callback to reloadPlaylistAssets for one playlist. The map and the
 * error pass through unchanged, so null handling happens there.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReloadPlaylistAssetsCallback(
        private val playlist: PlaylistTO,
        private val controller: XtreamController,
        private val provider: M3uFileTO,
        private val callback: (total: Int?, error: Throwable?) -> Unit
) : (Map<String, ArrayList<AssetTO>>?, Throwable?) -> Unit {
        override fun invoke(assets: Map<String, ArrayList<AssetTO>>?, error: Throwable?) {
                // A new IO scope per call lets invoke return immediately, and callback fires later
                // from that background coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                        reloadPlaylistAssets(assets, playlist, controller, provider,
                                callback, error)
                }
        }
}
