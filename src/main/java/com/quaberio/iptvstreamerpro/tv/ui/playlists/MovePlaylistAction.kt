package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.util.Log
import com.example.iptvlibrary.TO.PlaylistTO
import dialogs.ConfirmDialog

class MovePlaylistAction(
    private val confirmDialog: ConfirmDialog,
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO
) : () -> Unit {
    override fun invoke() {
        // The options dialog closes at once, before beginMove hands the playlist to the fragment.
        confirmDialog.dismiss()
        PlaylistsFragment.beginMove(playlist, fragment)

        Log.d("PlaylistsFragment", "move")
    }

}
