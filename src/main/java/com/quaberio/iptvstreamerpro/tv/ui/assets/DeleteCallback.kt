/*
 * Runs once deletion is confirmed. It dismisses the dialog and shows a spinning progress HUD only
 * when the fragment has an activity. It then removes the asset from the adapter and asks the view
 * model to delete it, passing a completion callback that dismisses the HUD.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.example.iptvlibrary.TO.AssetTO
import com.kaopiz.kprogresshud.KProgressHUD
import com.quaberio.iptvstreamerpro.shared.viewmodel.AssetsViewModel
import dialogs.ConfirmDialog

class DeleteCallback(private val asset: AssetTO, private val onDone: ConfirmDialog, private val fragment: AssetsFragment) : () -> Unit {
    override fun invoke() {
        onDone.dismiss()
        val act = fragment.activity
        // hud stays null for a detached fragment; DeleteDoneCallback accepts that through its
        // nullable hud.
        val hud = if (act != null) {
            // creates the progress HUD and applies its style
            val h = createHud(act, 14, act)
            configureHud(h, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            h
        } else null
        fragment.assetsAdapter.removeAsset(asset)
        AssetsViewModel.deleteAsset(asset, fragment.assetsAdapter.assets, DeleteDoneCallback(fragment, hud))
    }
}
