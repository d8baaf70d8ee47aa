/*
 * A function object that resolves the asset's owning playlist and asks the helper to open that
 * playlist. It confirms the dialog after a 100 ms main-thread delay.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenAssetPlaylistAction(private val asset:AssetTO,private val actions:SearchItemOptionsHelper,private val callback: ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // Only the playlist is forwarded, not the asset. If the lookup returns null nothing opens,
        // though the delayed confirm still happens.
        PlaylistTO.getFromID(asset.playlistID?:"")?.let { playlist-> actions.onPlaylistOpen(playlist) }
    }
}
