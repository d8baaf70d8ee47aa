/*
 * Restores full-sensor orientation and dismisses the optional progress HUD, but only while the
 * fragment's activity exists and is not finishing.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.content.pm.ActivityInfo
import com.kaopiz.kprogresshud.KProgressHUD

internal class DeleteSerieCallback(private val fragment: SeriesListFragment, private val hud: KProgressHUD?) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            try {
                // Dismissal errors are ignored, so the callback never throws.
                hud?.dismiss()
            } catch (ignored: Exception) { }
        }
    }
}
