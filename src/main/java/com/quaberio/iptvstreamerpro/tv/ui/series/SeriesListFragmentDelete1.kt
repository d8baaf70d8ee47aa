package com.quaberio.iptvstreamerpro.tv.ui.series

import androidx.compose.animation.b_2
import androidx.compose.animation.i_2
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
        // Null when the fragment has no activity; the delete still runs, only without a
        // progressHUD to dismiss.
        val progressHUD = fragment.activity?.let {
            b_2.h(it, 14, it).apply {
                i_2.n(this, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        }
        fragment.seriesAdapter.removeSerie(serie)

        // The copy is taken after the removal above, so the view model gets the remaining series
        // without this one.
        fragment.seriesViewModel.deleteSerie(serie, ArrayList(fragment.seriesAdapter.series)) {
            progressHUD?.dismiss()
        }
    }
}
