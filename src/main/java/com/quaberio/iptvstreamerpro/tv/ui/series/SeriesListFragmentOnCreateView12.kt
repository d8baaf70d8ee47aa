/*
 * After a fixed two-second wait in the background, loads the playlist's series. It then either
 * fills the adapter and the menu buttons or shows the no-content view.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.content.pm.ActivityInfo
import android.util.Log
import app.runInBackground
import com.example.iptvlibrary.TO.PlaylistTO
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.delay

internal class SeriesListFragmentOnCreateView12(
    private val fragment: SeriesListFragment,
    private val hud: KProgressHUD?,
) : () -> Unit {

    override fun invoke() {
        runInBackground {
            delay(2000)

            val list = PlaylistTO.loadSeries(fragment.args.playlist.id)

            if (list.isNotEmpty()) {
                Log.d("SeriesListFragment", "list not empty")
                fragment.seriesAdapter.setSeries(ArrayList(list))
                fragment.setupMenuButtons()
            } else {
                Log.d("SeriesListFragment", "list empty")
                fragment.handleNoContentView()
            }
            val activity = fragment.activity
            // Only a live activity has its orientation set to full sensor and the HUD dismissed.
            // With a finishing or detached activity, the HUD is left as it is.
            if (activity != null && !activity.isFinishing) {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                try {
                    hud?.dismiss()
                } catch (_: Exception) {}
            }
        }
    }
}
