/*
 * Suspends for 100 milliseconds, then dismisses the given confirm dialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import dialogs.ConfirmDialog
import kotlinx.coroutines.delay

suspend fun dismissAfterDelay(onDone: ConfirmDialog) {
    delay(100)
    onDone.dismiss()
}
