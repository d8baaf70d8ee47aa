/*
 * Dialog option callback that only dismisses the given ConfirmDialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import dialogs.ConfirmDialog

internal class DismissDialogAction(private val dialog: ConfirmDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
