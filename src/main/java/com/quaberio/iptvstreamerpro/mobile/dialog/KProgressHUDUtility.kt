/*
 * Shows short-lived KProgressHUD overlays for errors and successes, then closes them after a fixed
 * delay and runs a caller callback on the main thread. The error path builds a new HUD with an
 * error icon and shows it, while the success path takes a HUD the caller already has and swaps its
 * view to a check icon. Each timed path launches a coroutine on the IO dispatcher, waits, resets
 * the activity to full-sensor orientation, dismisses the HUD and only then switches to Main for
 * the callback. The plain variants pass an empty callback, and dismissHud does the same
 * reset-and-dismiss step at once.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.pm.ActivityInfo
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.R
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KProgressHUDUtility {
    companion object {
        fun showErrorWithCallback(
            detailLabel: String,
            activity: Activity,
            callback: () -> Unit,
        ) {
            val imageView = ImageView(activity)
            imageView.setBackgroundResource(R.drawable.ic_baseline_error_outline_24)
            val hud: KProgressHUD =
                KProgressHUD(activity).setCustomView(imageView)
                    .setLabel(activity.resources.getString(R.string.global_error))
                    .setDetailsLabel(detailLabel)
                    .setCancellable(true)
                    .setDimAmount(0.5f)
            hud.show()
            // Each call creates a new scope that is not tied to the activity's lifecycle, so the
            // wait and the callback still run after the activity finishes.
            CoroutineScope(Dispatchers.IO).launch {
                delay(3500)

                // The orientation reset and dismissal here are skipped for a finishing activity,
                // and any exception thrown by dismiss is swallowed.
                if (!activity.isFinishing) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                    try {
                        hud?.dismiss()
                    } catch (e: Exception) {
                    }
                }
                // This second reset runs whether or not the activity is finishing.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)

                // The callback always runs on Main, about 3.5 seconds after the HUD was shown.
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }

        fun showError(
            detailLabel: String,
            activity: Activity,
        ) = showErrorWithCallback(detailLabel, activity) {}

        fun showSuccessWithCallback(
            hud: KProgressHUD,
            activity: Activity,
            callback: () -> Unit,
        ) {
            val imageView = ImageView(activity)
            imageView.setBackgroundResource(R.drawable.check_icon_white)
            hud.setCustomView(imageView)
                    .setCancellable(true)
                    .setLabel(activity.resources?.getString(R.string.global_done))
            // This path does not call show, so the caller must pass a HUD that is already visible;
            // it closes after 2 seconds.
            CoroutineScope(Dispatchers.IO).launch {
                delay(2000)

                if (!activity.isFinishing) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                    try {
                        hud?.dismiss()
                    } catch (e: Exception) {
                    }
                }

                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }

        fun showSuccess(
            hud: KProgressHUD,
            activity: Activity,
        ) = showSuccessWithCallback(hud, activity) {}

        fun dismissHud(
            hud: KProgressHUD?,
            activity: Activity?,
        ) {
            // A null activity or one that is finishing makes this a no-op, so the HUD stays as it
            // is.
            if (activity != null && !activity.isFinishing) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                try {
                    hud?.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }
}
