/*
 * A function object that passes the given series to the helper's open handler. It confirms the
 * dialog on a main-thread coroutine 100 ms later.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SerieTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenSeriesAction(private val series:SerieTO,
                       private val callback: ConfirmDialog,
                       private val actions: SearchItemOptionsHelper):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }

        // This runs inside invoke itself, so it starts ahead of the delayed confirm.
        actions.onSeriesOpen(series)
    }
}
