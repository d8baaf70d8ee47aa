/*
 * Confirms the dialog, removes the serie from the adapter, then asks the view model to delete it,
 * with a spinner HUD passed to the callback.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.example.iptvlibrary.TO.SerieTO
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog

/** Deletes the serie once the dialog is confirmed.
 */
internal class SeriesListFragmentDelete1(
    private val serie: SerieTO,
    private val callback: ConfirmDialog,
    private val fragment: SeriesListFragment,
) : () -> Unit {

    override fun invoke() {
        callback.confirm()
        // Stays null when the fragment has no activity, and the deletion still goes ahead.
        val progressHUD = fragment.activity?.let {
            createHud(it, 14, it).apply {
                configureHud(this, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        }
        fragment.seriesAdapter.removeSerie(serie)

        // The list is copied after removal, so what is passed on excludes the deleted serie.
        fragment.seriesViewModel.delete(serie, ArrayList(fragment.seriesAdapter.series), DeleteSerieCallback(fragment, progressHUD))
    }
}
