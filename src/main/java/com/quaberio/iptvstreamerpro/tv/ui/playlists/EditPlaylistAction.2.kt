package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditPlaylistAction(
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO,
    private val confirmDialog: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        // Closes the options dialog shortly after the choice was made
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            confirmDialog.dismiss()
        }
        PINUtility.requirePinThen(fragment, playlist.isProtected, editPlaylistOption(playlist, fragment))
    }

}
