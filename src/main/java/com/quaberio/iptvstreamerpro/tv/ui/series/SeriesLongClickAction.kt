/*
 * Dismisses its dialog, then passes the series to fragment.update, in that order, on each
 * invocation.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.example.iptvlibrary.TO.SerieTO
import dialogs.ConfirmDialog

internal class SeriesLongClickAction(
    private val serie: SerieTO,
    private val dialog: ConfirmDialog,
    private val fragment: SeriesListFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.update(serie)
    }
}
