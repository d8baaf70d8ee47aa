/*
 * Runs the add-to-favorites choice from a playlist's options dialog. It closes the dialog and asks
 * for a PIN only when the playlist is protected. It then builds a spinning HUD and passes the
 * playlist and the HUD to the fragment's addToFavorite in a coroutine.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddToFavoritesAction(
    private val confirmDialog: ConfirmDialog,
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO
) : () -> Unit {
    override fun invoke() {
        confirmDialog.dismiss()
        val to = playlist
        PINUtility.requirePinThen(fragment, to.isProtected) {
            // The HUD stays null when the fragment has no activity, and addToFavorite still runs with
            // that null.
            var hud: KProgressHUD? = null
            fragment.activity?.let {
                hud = createHud(it, 14, it)
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }

            // The HUD is created before the launch, but addToFavorite runs on an IO thread, not
            // the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.addToFavorite(to, hud)
            }
        }
    }
}
