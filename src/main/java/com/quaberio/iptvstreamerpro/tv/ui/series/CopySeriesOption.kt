package com.quaberio.iptvstreamerpro.tv.ui.series

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** "Copy" option: dismisses the options dialog and asks for the PIN if the series is protected. */
internal class CopySeriesOption(
    private val to: SerieTO,
    private val dialog: ConfirmDialog,
    private val fragment: SeriesListFragment
) : () -> Unit {
    override fun invoke() {
        // The 100 ms delayed dismissal lets the PIN check begin while this dialog is still open.
        CoroutineScope(Dispatchers.Main).launch { DismissAfterCopyDelay(dialog).run() }
        (to.isProtected ?: false).let { prot ->
            PINUtility.requirePinThen(fragment, prot, CopyToPlaylistCallback(to, fragment))
        }
    }
}
