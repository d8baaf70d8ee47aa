/*
 * Completion callback for duplicating a playlist. A non-null result is appended to the adapter,
 * and a null one adds nothing. Either way, sensor rotation is restored and the HUD dismissed while
 * the activity is alive.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.pm.ActivityInfo
import com.example.iptvlibrary.TO.PlaylistTO

internal class DuplicateResultAction(
    private val fragment: PlaylistsFragment,
    private val hud: com.kaopiz.kprogresshud.KProgressHUD?
) : (PlaylistTO?) -> Unit {
    override fun invoke(it: PlaylistTO?) {
        if (it != null) {
            fragment.playlistsAdapter.addPlaylist(it)
        }
        val a = fragment.activity; if (a != null && !a.isFinishing) { a.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR; try { hud?.dismiss() } catch (_: Exception) {} }
    }
}
