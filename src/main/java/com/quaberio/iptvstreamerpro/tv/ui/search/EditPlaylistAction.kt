/*
 * A function object that passes the given playlist to the helper's edit handler. It confirms the
 * dialog on a main-thread coroutine after waiting 100 ms.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditPlaylistAction(private val actions:SearchItemOptionsHelper,private val playlist:PlaylistTO,private val callback: ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }
        // This call starts before the confirm, because the launched coroutine first has to wait
        // out its 100 ms delay.
        actions.onPlaylistEdit(playlist)
    }
}
