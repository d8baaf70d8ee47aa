/*
 * Handles the edit choice from a playlist's options dialog. It schedules that dialog to close,
 * then passes the playlist's isProtected flag and a navigation callback to
 * PINUtility.requirePinThen. The callback opens the add/edit screen for this playlist and swallows
 * any navigation exception.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.navigateSafely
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
        PINUtility.requirePinThen(fragment, playlist.isProtected) {
            try {
                // LIVE is passed as the type whatever the playlist's own type is.
                val directions = ActionPlaylistFragmentToAddEditPlaylistFragment(playlist, PlaylistTO.Type.LIVE)
                navigateSafely(fragment.findNavController(), directions)
            } catch (_: Exception) {}
        }
    }
}
