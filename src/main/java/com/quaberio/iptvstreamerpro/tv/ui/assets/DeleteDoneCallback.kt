/*
 * Finishes a delete: while the fragment's activity is alive and not finishing, it restores
 * full-sensor orientation and dismisses the optional HUD, ignoring exceptions from dismissal.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.content.pm.ActivityInfo
import com.kaopiz.kprogresshud.KProgressHUD

class DeleteDoneCallback(private val fragment: AssetsFragment, private val hud: KProgressHUD?) : () -> Unit {
    override fun invoke() {
        val act = fragment.activity
        if (act != null && !act.isFinishing) {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            try {
                hud?.dismiss()
            } catch (_: Exception) {
            }
        }
    }
}
