/*
 * Shows a spinning indeterminate progress HUD and labels it with a downloading-playlists message
 * whose placeholder is the localized name of the given content type.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD

fun downloadingPlaylists(hud: KProgressHUD?, type: PlaylistTO.Type, activity: Activity?) {
    hud?.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
    hud?.show()
    // The spinner is styled and shown before this branch, so a type not matched below keeps
    // whatever label the HUD already had.
    when (type) {
        PlaylistTO.Type.LIVE -> {
            // With a null activity, setLabel receives null.
            hud?.setLabel(
                activity?.getString(
                    R.string.xtream_downloading_playlists,
                    activity.getString(R.string.global_live)
                )
            )
        }

        PlaylistTO.Type.MOVIE -> {
            hud?.setLabel(
                activity?.getString(
                    R.string.xtream_downloading_playlists,
                    activity.getString(R.string.global_movies)
                )
            )
        }

        PlaylistTO.Type.SERIES -> {
            hud?.setLabel(
                activity?.getString(
                    R.string.xtream_downloading_playlists,
                    activity.getString(R.string.global_series)
                )
            )
        }

        else -> {}
    }
}
