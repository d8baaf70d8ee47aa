/*
 * Failure path for loading assets: logs, restores full-sensor rotation and closes the HUD when the
 * activity is alive, then shows the no-content view.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.content.pm.ActivityInfo
import android.util.Log
import com.kaopiz.kprogresshud.KProgressHUD

internal class AssetsLoadFailedAction(
    private val fragment: AssetsFragment,
    private val hud: KProgressHUD?
) : () -> Unit {
    override fun invoke() {
        Log.d("AssetsFragment", "failed")
        fragment.run {
            activity?.takeUnless { it.isFinishing }?.let { activity ->
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                try {
                    hud?.dismiss()
                } catch (err: Exception) {
                }
            }

            // Runs even when the activity is missing or finishing.
            handleNoContentView()
        }
    }
}
