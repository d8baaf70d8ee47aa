package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.pm.ActivityInfo
import androidx.compose.animation.b_2
import androidx.compose.animation.i_2
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog

/**
 * Confirm handler for deleting one playlist; it closes the dialog before any work.
 */
internal class DeletePlaylistAction(
    private val playlist: PlaylistTO,
    private val cancelHandler: ConfirmDialog,
    private val fragment: PlaylistsFragment
) : () -> Unit {
    override fun invoke() {
        cancelHandler.dismiss()
        val f = fragment
        val a = f.activity
        // Progress HUD for the delete operation
        val hud = a?.let { b_2.h(it, 14, it).also { h -> i_2.n(h, KProgressHUD.Style.SPIN_INDETERMINATE, null, false) } }
        // The playlist leaves the adapter first, so the list copied below no longer contains it.
        f.playlistsAdapter.removePlaylist(playlist)
        f.playlistsViewModel.deletePlaylist(
            playlist,
            ArrayList(f.playlistsAdapter.getCurrentPlaylists())
        ) {
            // Completion callback; it skips all UI work once the activity is gone or finishing.
            val act = f.activity; if (act != null && !act.isFinishing) { act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR; try { hud?.dismiss() } catch (_: Exception) {} }
        }
    }
}
