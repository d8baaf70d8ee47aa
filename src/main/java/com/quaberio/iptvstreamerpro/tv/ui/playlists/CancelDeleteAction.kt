/*
 * Cancel callback that only dismisses the delete confirmation dialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import dialogs.ConfirmDialog

internal class CancelDeleteAction(
    private val cancelHandler: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        cancelHandler.dismiss()
    }
}
