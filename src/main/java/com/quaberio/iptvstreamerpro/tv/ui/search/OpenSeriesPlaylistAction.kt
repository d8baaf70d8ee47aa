/*
 * A function object that resolves the series' playlist and asks the helper to open that playlist.
 * It confirms the dialog 100 ms later on the main thread.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenSeriesPlaylistAction(private val series:SerieTO,private val callback: ConfirmDialog,private val actions: SearchItemOptionsHelper):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // Only the playlist is forwarded. If the lookup returns null nothing opens, while the
        // confirm still fires.
        PlaylistTO.getFromID(series.playlistID?:"")?.let { playlist-> actions.onPlaylistOpen(playlist) }
    }
}
