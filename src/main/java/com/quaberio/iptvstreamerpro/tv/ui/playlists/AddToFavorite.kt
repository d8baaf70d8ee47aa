/*
 * Adds one playlist to favorites from the playlists screen. The confirmation toast is shown on the
 * main thread before the add runs. The playlist is then added with the value returned by
 * getMaxSortAllFavorite as its sort argument.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.pm.ActivityInfo
import android.widget.Toast
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistsFragment.addToFavorite(
    playlist: PlaylistTO,
    hud: com.kaopiz.kprogresshud.KProgressHUD?
) {
    withContext(Dispatchers.Main) {
        context?.let { ctx ->
            Toast.makeText(
                ctx,
                ctx.getString(R.string.playlist_added_favorite),
                Toast.LENGTH_LONG
            ).show()
        }
    }
    // Fails fast when the view model has not been initialized yet
    playlistsViewModel
    PlaylistTO.addToFavorite(arrayListOf(playlist), PlaylistTO.getMaxSortAllFavorite())
    // Cleanup is skipped when the activity is gone or finishing, and a failing HUD dismissal is
    // swallowed so it does not propagate.
    val a = activity; if (a != null && !a.isFinishing) { a.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR; try { hud?.dismiss() } catch (_: Exception) {} }
}
