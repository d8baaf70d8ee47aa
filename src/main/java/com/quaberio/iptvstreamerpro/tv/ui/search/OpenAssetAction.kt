/*
 * A function object that asks the helper to open an asset, forwarding flag unchanged to
 * onAssetOpen. It confirms the dialog from a main-thread coroutine after a 100 ms delay.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenAssetAction(private val actions:SearchItemOptionsHelper,
                  private val asset:AssetTO,
                  private val flag: Boolean,
                  private val callback: ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }
        // This starts before the confirm, since the coroutine above only resumes after waiting 100
        // ms.
        actions.onAssetOpen(asset, flag)
    }
}
