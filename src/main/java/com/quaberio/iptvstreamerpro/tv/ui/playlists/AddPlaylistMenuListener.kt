/*
 * Handles a click on the add-playlist menu entry by showing a dialog with live, movie, series and
 * cancel choices. Before the dialog appears, the current playlist count is stored in the
 * fragment's clickedPosition, which is the index a new playlist would take at the end of the list.
 * Each content choice passes its PlaylistTO.Type to NavigateToAddPlaylistAction and schedules the
 * dialog to close on the main thread.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.view.View
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialogs.ConfirmDialog

class AddPlaylistMenuListener(private val fragment: PlaylistsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val adapter = fragment.playlistsAdapter
        // Despite its name, this is a count. For example, 3 playlists give position 3, one past
        // the last index 2.
        val isFirst = adapter.getPlaylists().size
        fragment.clickedPosition = isFirst
        val dialog = ConfirmDialog(fragment.activity, fragment.context?.getString(R.string.playlist_add_new), null)
        dialog.show(listOf(
            DialogOption(
                fragment.context?.getString(R.string.no_content_add_playlist_live), DialogOption.Type.DEFAULT
            ) {
                // Close the dialog shortly after the choice was made
                CoroutineScope(Dispatchers.Main).launch {
                    // The dismissal runs in a separately dispatched coroutine after about 100 ms.
                    // Navigation on the following line therefore starts first, while the dialog is
                    // still showing.
                    delay(100)
                    dialog.dismiss()
                }
                NavigateToAddPlaylistAction(fragment).invoke(PlaylistTO.Type.LIVE)
            },
            DialogOption(
                fragment.context?.getString(R.string.no_content_add_playlist_movies), DialogOption.Type.DEFAULT
            ) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    dialog.dismiss()
                }
                NavigateToAddPlaylistAction(fragment).invoke(PlaylistTO.Type.MOVIE)
            },
            DialogOption(
                fragment.context?.getString(R.string.no_content_add_playlist_series), DialogOption.Type.DEFAULT
            ) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    dialog.dismiss()
                }
                NavigateToAddPlaylistAction(fragment).invoke(PlaylistTO.Type.SERIES)
            },
            DialogOption(
                fragment.context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT
            ) {
                // Cancel closes the dialog at once and navigates nowhere. clickedPosition stays
                // set to the playlist count.
                dialog.dismiss()
            },
        ))
    }
}
