/*
 * A function object that passes the given playlist to the helper's open handler. It confirms the
 * dialog on a main-thread coroutine after a 100 ms delay.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenPlaylistAction(private val actions: SearchItemOptionsHelper,
                         private val playlist:PlaylistTO,
                         private val callback:ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }
        // This starts synchronously, before the confirm, which must first wait out its 100 ms
        // delay.
        actions.onPlaylistOpen(playlist)
    }
}
