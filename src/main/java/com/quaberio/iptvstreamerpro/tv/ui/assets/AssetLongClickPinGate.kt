/*
 * Long-click menu action that closes the menu and routes editing of the asset through
 * PINUtility.requirePinThen, with the asset's isProtected flag and an AssetEditPinAction as the
 * follow-up.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AssetLongClickPinGate(
    private val asset: AssetTO,
    private val dialog: ConfirmDialog,
    private val fragment: AssetsFragment
) : () -> Unit {
    override fun invoke() {
        // Close the long-click menu shortly after the action starts
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            dialog.dismiss()
        }
        // Runs right away; the menu is still open until the delayed dismissal fires.
        PINUtility.requirePinThen(fragment, asset.isProtected, AssetEditPinAction(fragment, asset))
    }
}
