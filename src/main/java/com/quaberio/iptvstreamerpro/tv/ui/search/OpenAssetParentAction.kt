/*
 * A function object that looks up the asset's playlist and calls the helper's parent-open handler
 * with both. It confirms the dialog 100 ms later on the main thread.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenAssetParentAction(private val asset:AssetTO,private val actions:SearchItemOptionsHelper,private val callback: ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // A null playlistID is replaced by an empty string. If the lookup returns null, no parent
        // is opened, but the confirm still runs.
        PlaylistTO.getFromID(asset.playlistID?:"")?.let { playlist-> actions.onAssetParentOpen(asset, playlist) }
    }
}
