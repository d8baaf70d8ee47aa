package com.quaberio.iptvstreamerpro.tv.ui.series

import com.example.iptvlibrary.TO.SerieTO
import dialogs.ConfirmDialog

/** "Move to position" option: starts the move, then dismisses the dialog. */
internal class BeginMoveOption(private val to: SerieTO, private val dialog: ConfirmDialog, private val fragment: SeriesListFragment) : () -> Unit {
    override fun invoke() {
        // The move starts while the options dialog is still showing; dismissal follows.
        fragment.move(to)
        dialog.dismiss()
    }
}
