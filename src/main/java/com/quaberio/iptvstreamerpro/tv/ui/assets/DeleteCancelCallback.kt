/*
 * Dismisses the confirm dialog when deletion is cancelled, nothing more.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import dialogs.ConfirmDialog

class DeleteCancelCallback(private val onDone: ConfirmDialog) : () -> Unit {
    override fun invoke() {
        onDone.dismiss()
    }
}
