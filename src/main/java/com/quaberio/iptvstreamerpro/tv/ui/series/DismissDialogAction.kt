/*
 * Function object that dismisses its dialog when invoked, nothing else.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import dialogs.ConfirmDialog

internal class DismissDialogAction(private val dialog: ConfirmDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
