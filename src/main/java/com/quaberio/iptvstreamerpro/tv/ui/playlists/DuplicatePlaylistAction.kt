/*
 * Closes the options dialog and, after a PIN check made only when the playlist is protected, asks
 * the fragment's companion duplicatePlaylist to copy the playlist.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import dialogs.ConfirmDialog

class DuplicatePlaylistAction(
    private val confirmDialog: ConfirmDialog,
    private val fragment: PlaylistsFragment,
    private val playlist: PlaylistTO
) : () -> Unit {
    override fun invoke() {
        confirmDialog.dismiss()
        val to = playlist
        PINUtility.requirePinThen(fragment, to.isProtected) {
            PlaylistsFragment.duplicatePlaylist(to, fragment)
        }
    }
}
