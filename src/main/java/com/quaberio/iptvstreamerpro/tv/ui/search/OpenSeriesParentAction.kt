/*
 * A function object that looks up the series' playlist and calls the helper's parent-open handler
 * with both. It confirms the dialog after a 100 ms main-thread delay.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenSeriesParentAction(private val series:SerieTO,private val callback: ConfirmDialog,private val actions: SearchItemOptionsHelper):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // A null playlistID is passed as an empty string. The handler takes the playlist first and
        // the series second. If the lookup returns null, the handler is skipped.
        PlaylistTO.getFromID(series.playlistID?:"")?.let{playlist->
            actions.onSeriesParentOpen(playlist,series)
        }
    }
}
