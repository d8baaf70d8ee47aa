/*
 * Only confirms the dialog, with no deletion or other side effect.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import dialogs.ConfirmDialog

internal class SeriesListFragmentDelete2(
    private val callback: ConfirmDialog,
) : () -> Unit {
    override fun invoke() {
        callback.confirm()
    }
}
