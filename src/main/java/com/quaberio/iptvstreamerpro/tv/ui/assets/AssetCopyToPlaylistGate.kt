/*
 * Menu action: closes the given ConfirmDialog 100 ms later and passes the asset's isProtected flag
 * plus a CopyToPlaylistCallback to PINUtility.requirePinThen.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AssetCopyToPlaylistGate(
    private val asset: AssetTO,
    private val dialog: ConfirmDialog,
    private val fragment: AssetsFragment
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            dialog.dismiss()
        }
        // Called at once, before the delayed dismissal has run, so the menu is still open here.
        PINUtility.requirePinThen(
            fragment,
            asset.isProtected,
            CopyToPlaylistCallback(fragment, asset)
        )
    }
}
