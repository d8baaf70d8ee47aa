/*
 * Wraps the dialog's confirm call as a no-argument function object.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import dialogs.ConfirmDialog

class AssetsConfirmAction(private val callback: ConfirmDialog):()->Unit{
    override fun invoke(){
        callback.confirm()
    }
}
