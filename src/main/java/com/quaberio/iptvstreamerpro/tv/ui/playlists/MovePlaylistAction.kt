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
        // The options dialog closes at once, before the fragment begins the move.
        confirmDialog.dismiss()
        fragment.onMoveBegin(playlist)

        Log.d("PlaylistsFragment", "move")
    }

}
