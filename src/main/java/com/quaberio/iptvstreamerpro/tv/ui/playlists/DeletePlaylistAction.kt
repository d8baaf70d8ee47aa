/*
 * Handles the delete choice from a playlist's options dialog in two steps. invoke schedules the
 * options dialog to close and opens a second confirmation dialog. That dialog's destructive button
 * calls delete, and its cancel button only closes the dialog. delete removes the playlist from the
 * adapter, then asks the view model to delete it, passing the adapter's remaining non-null
 * playlists. Its completion callback restores sensor rotation and hides the progress HUD.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.pm.ActivityInfo
import android.util.Log
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.configureHud
import com.quaberio.iptvstreamerpro.utils.createHud
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeletePlaylistAction(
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
        val deleteDialog = ConfirmDialog(
            fragment.activity,
            fragment.context?.getString(R.string.global_delete) + " ?",
            fragment.context?.getString(R.string.playlist_delete_selected)
        )
        deleteDialog.show(
            listOf(
                DialogOption(
                    fragment.context?.getString(R.string.global_delete),
                    DialogOption.Type.DESTRUCTIVE
                ) { delete(deleteDialog) },
                DialogOption(
                    fragment.context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, CancelDeleteAction(
                        deleteDialog
                    )
                )
            )
        )
        Log.d("PlaylistsFragment", "delete")
    }

    /**
     * Reached in this code only from the destructive button of the second dialog, which it closes
     * first.
     */
    private fun delete(deleteDialog: ConfirmDialog) {
        deleteDialog.dismiss()
        val f = fragment
        val a = f.activity
        // Progress HUD for the delete operation
        val hud = a?.let { createHud(it, 14, it).also { h -> configureHud(h, KProgressHUD.Style.SPIN_INDETERMINATE, null, false) } }
        // Removing from the adapter first means the list built on the next lines already excludes
        // this playlist.
        f.playlistsAdapter.removePlaylist(playlist)
        PlaylistsViewModel.deletePlaylist(
            playlist,
            ArrayList(f.playlistsAdapter.getPlaylists().filterNotNull())
        ) {
            // Runs when the view model reports completion; skipped if the activity is gone or
            // finishing, and HUD errors are swallowed.
            val act = f.activity; if (act != null && !act.isFinishing) { act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR; try { hud?.dismiss() } catch (_: Exception) {} }
        }
    }
}
