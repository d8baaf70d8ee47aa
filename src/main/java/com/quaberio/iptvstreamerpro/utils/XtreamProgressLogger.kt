/*
 * Maps XtreamLogger progress reports onto a KProgressHUD shown over an activity. Every callback
 * launches a coroutine on the main dispatcher, so HUD calls run on the UI thread whatever thread
 * reports. Downloading phases hand off to package-level functions of the same name. Parsing and
 * saving phases push a percentage through updateProgress, then set a label from string resources
 * chosen by playlist type. All phases share currentPercentage, and a null HUD or activity turns
 * these calls into no-ops through safe calls.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.xtream.XtreamLogger
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class XtreamProgressLogger(private val progressHud: KProgressHUD?, private val activity: Activity?) : XtreamLogger {
    /**
     * Last percentage pushed to the HUD. Starting at -1 means a first report of 0% still counts as
     * a change and shows the HUD.
     */
    private var currentPercentage = -1

    override fun downloadingAssets(playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            // Fully qualified so the call reaches the package-level function rather than recursing
            // into this override.
            com.quaberio.iptvstreamerpro.utils.downloadingAssets(progressHud, playlistType, activity)
        }
    }

    override fun parsingAssets(done: Int, total: Int, playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            if (playlistType == PlaylistTO.Type.LIVE) {
                // Only LIVE gets the live label; every other type falls to the movies label.
                progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_assets_live, ""))
            } else {
                progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_assets_movies, ""))
            }
        }
    }

    override fun savingAssets(done: Int, total: Int, playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            if (playlistType == PlaylistTO.Type.LIVE) {
                progressHud?.setLabel(activity?.getString(R.string.xtream_saving_assets_live, ""))
            } else {
                progressHud?.setLabel(activity?.getString(R.string.xtream_saving_assets_movies, ""))
            }
        }
    }

    override fun downloadingSeries() {
        CoroutineScope(Dispatchers.Main).launch {
            com.quaberio.iptvstreamerpro.utils.downloadingSeries(progressHud, activity)
        }
    }

    override fun parsingSeries(done: Int, total: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_series, ""))
        }
    }

    override fun savingSeries(done: Int, total: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            progressHud?.setLabel(activity?.getString(R.string.xtream_saving_series, ""))
        }
    }

    override fun downloadingPlaylists(playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            com.quaberio.iptvstreamerpro.utils.downloadingPlaylists(progressHud, playlistType, activity)
        }
    }

    override fun parsingPlaylists(done: Int, total: Int, playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            // Types other than these three keep the previous label, while the progress above still
            // updates.
            when (playlistType) {
                PlaylistTO.Type.LIVE -> progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_playlists, activity.getString(R.string.global_live), ""))
                PlaylistTO.Type.SERIES -> progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_playlists, activity.getString(R.string.global_series), ""))
                PlaylistTO.Type.MOVIE -> progressHud?.setLabel(activity?.getString(R.string.xtream_parsing_playlists, activity.getString(R.string.global_movies), ""))
                else -> {}
            }
        }
    }

    override fun savingPlaylists(done: Int, total: Int, playlistType: PlaylistTO.Type) {
        CoroutineScope(Dispatchers.Main).launch {
            updateProgress(done, total, progressHud)

            when (playlistType) {
                PlaylistTO.Type.LIVE -> progressHud?.setLabel(activity?.getString(R.string.xtream_saving_playlists, activity.getString(R.string.global_live), ""))
                PlaylistTO.Type.SERIES -> progressHud?.setLabel(activity?.getString(R.string.xtream_saving_playlists, activity.getString(R.string.global_series), ""))
                PlaylistTO.Type.MOVIE -> progressHud?.setLabel(activity?.getString(R.string.xtream_saving_playlists, activity.getString(R.string.global_movies), ""))
                else -> {}
            }
        }
    }

    // Refreshes the HUD only when the whole-number percentage changes; a zero total leaves it at 0.
    private fun updateProgress(done: Int, total: Int, hud: KProgressHUD?) {
        // Scaling before dividing keeps whole-number precision: done 3 of total 8 gives 300 / 8 =
        // 37.
        val currentValue = done * 100

        var percentage = 0
        try {
            // A zero total throws ArithmeticException here, and it is swallowed so percentage
            // stays 0.
            percentage = currentValue / total
        } catch (e: Exception) {

        }

        try {
            if (percentage != currentPercentage) {
                // One field serves all phases, so a new phase that reports the same percentage as
                // the last one does not refresh the HUD.
                currentPercentage = percentage

                // Style and show are reapplied on every change, so the HUD becomes visible and
                // determinate again even if it was hidden or restyled between reports.
                hud?.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                hud?.show()

                // Recomputes the same quotient as percentage, for example 37, with the same
                // fallback to 0 on a zero total.
                hud?.setProgress(try { currentValue / total } catch (e: Exception) { 0 })
            }
        } catch (e: Exception) { }
    }
}
