package com.quaberio.iptvstreamerpro.tv.ui.series

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** "Edit" option: dismisses the options dialog and asks for the PIN if the series is protected. */
internal class EditSeriesOption(
    private val to: SerieTO,
    private val dialog: ConfirmDialog,
    private val fragment: SeriesListFragment
) : () -> Unit {
    override fun invoke() {
        dialog.let { d ->
            CoroutineScope(Dispatchers.Main).launch { DismissAfterEditDelay(d).run() }
        }
        (to.isProtected ?: false).let { prot ->
            PINUtility.requirePinThen(fragment, prot, EditSeriesAction(to, fragment))
        }
    }
}
