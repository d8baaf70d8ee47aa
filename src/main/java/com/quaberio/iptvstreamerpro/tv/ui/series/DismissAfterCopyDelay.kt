/*
 * Waits 100 ms inside a coroutine, then closes the dialog it holds.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import dialogs.ConfirmDialog
import kotlinx.coroutines.delay

internal class DismissAfterCopyDelay(private val dialog: ConfirmDialog) {
    suspend fun run() {
        delay(100L)
        dialog.dismiss()
    }
}
