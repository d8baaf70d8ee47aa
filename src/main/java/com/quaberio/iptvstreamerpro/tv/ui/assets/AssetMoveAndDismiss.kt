/*
 * Menu action that puts the fragment into move mode for the asset via startMove, then closes the
 * menu dialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import dialogs.ConfirmDialog

internal class AssetMoveAndDismiss(
    private val asset: AssetTO,
    private val dialog: ConfirmDialog,
    private val fragment: AssetsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startMove(asset)
        dialog.dismiss()
    }
}
