package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.content.pm.ActivityInfo
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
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
        val hud = a?.let { createHud(it, 14, it).also { h -> configureHud(h, KProgressHUD.Style.SPIN_INDETERMINATE, null, false) } }
        // The playlist leaves the adapter first, so the list copied below no longer contains it.
        f.playlistsAdapter.removePlaylist(playlist)
        PlaylistsViewModel.deletePlaylist(
            playlist,
            ArrayList(f.playlistsAdapter.getCurrentPlaylists())
        ) {
            // Completion callback; it skips all UI work once the activity is gone or finishing.
            val act = f.activity; if (act != null && !act.isFinishing) { act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR; try { hud?.dismiss() } catch (_: Exception) {} }
        }
    }
}
