/*
 * Logs a failed series load; only while the activity exists and is not finishing does it reset
 * orientation and close the HUD, but the no-content view is always handled.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.util.Log
import com.kaopiz.kprogresshud.KProgressHUD

/** Error callback for loading the series list. */
internal class FailedLoadCallback(
    private val fragment: SeriesListFragment,
    private val hud: KProgressHUD?
) : () -> Unit {
    override fun invoke() {
        Log.d("SeriesListFragment", "failed")
        val act = fragment.activity
        if (act != null && !act.isFinishing) {
            act.requestedOrientation = 10
            try { hud?.dismiss() } catch (e: Exception) {}
        }
        fragment.handleNoContentView()
    }
}
