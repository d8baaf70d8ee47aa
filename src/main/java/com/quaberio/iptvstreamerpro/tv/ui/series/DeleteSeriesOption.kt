/*
 * Handles deleting one series: the options dialog is closed after a 100 ms delay, while a second
 * confirm dialog offers a destructive Delete choice and a Cancel choice.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** "Delete series" option: shows a nested confirm dialog. */
internal class DeleteSeriesOption(
    private val to: SerieTO,
    private val dialog: ConfirmDialog,
    private val fragment: SeriesListFragment
) : () -> Unit {
    override fun invoke() {
        // The dismissal runs in its own Main coroutine with a delay, so the nested dialog below is
        // built and shown before the options dialog closes.
        CoroutineScope(Dispatchers.Main).launch { DismissAfterDeleteDelay(dialog).run() }
        // Both choices are given this nested dialog, not the options dialog.
        ConfirmDialog(
            fragment.activity,
            fragment.context?.getString(R.string.item_delete_title),
            fragment.context?.getString(R.string.item_delete_confirm)
        ).let { del ->
            listOf(
                DialogOption(fragment.context?.getString(R.string.global_delete), DialogOption.Type.DESTRUCTIVE, SeriesListFragmentDelete1(to, del, fragment)),
                DialogOption(fragment.context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, SeriesListFragmentDelete2(del))
            ).let { del.showOptions(it) }
        }
    }
}
