/*
 * On dismissal, requests full-sensor orientation for the activity only when lockOrientation is
 * true; otherwise dismissal leaves the requested orientation as it was.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity

class OrientationResetDismissListener(private val activity: FragmentActivity,
                                      private val lockOrientation: Boolean) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (lockOrientation) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
