/*
 * Closes the options dialog, logs the choice and hands the playlist to the fragment's companion
 * updatePlaylist, asking for no PIN first.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.util.Log
import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog

class UpdatePlaylistAction(
    private val confirmDialog: ConfirmDialog,
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO
) : () -> Unit {
    override fun invoke() {
        confirmDialog.dismiss()

        Log.d("PlaylistsFragment", "update")
        PlaylistsFragment.updatePlaylist(playlist, fragment)
    }
}
