package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.util.Log
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Options-menu handler that opens a second confirmation dialog; the playlist is removed only
 * through that dialog's Delete option.
 */
class DeletePlaylistAction(
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO,
    private val confirmDialog: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        // Closes the options dialog shortly after the choice was made
        CoroutineScope(Dispatchers.Main).launch {
            // The 100 ms delay closes the options dialog on the main thread shortly after the
            // choice.
            delay(100)
            confirmDialog.dismiss()
        }

        val deleteDialog = ConfirmDialog(
            fragment.activity,
            fragment.context?.getString(R.string.global_delete) + " ?",
            fragment.context?.getString(R.string.playlist_delete_selected)
        )

        // Delete is marked destructive. Cancel gets a handler built from the same dialog, so
        // either choice refers to it.
        deleteDialog.setOptions(
            listOf(
                DialogOption(
                    fragment.context?.getString(R.string.global_delete),
                    DialogOption.Type.DESTRUCTIVE,
                    deletePlaylistOption(playlist, deleteDialog, fragment)
                ),
                DialogOption(
                    fragment.context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, cancelOption(
                        deleteDialog
                    )
                )
            )
        )

        Log.d("PlaylistsFragment", "delete")
    }

}
