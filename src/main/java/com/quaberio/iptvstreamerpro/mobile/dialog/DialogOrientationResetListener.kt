package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity

/**
 * A dialog dismiss listener that sets the activity orientation to full sensor when requested.
 *
 * @property activity The FragmentActivity to reset orientation on.
 * @property lockOrientation Whether the orientation should be reset on dismiss.
 */
class DialogOrientationResetListener(private val activity: FragmentActivity, private val lockOrientation: Boolean) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // FULL_SENSOR lets the sensor choose among all four orientations. The reset happens on
        // every dismissal, whether from a button, back or an outside tap.
        if (lockOrientation) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
