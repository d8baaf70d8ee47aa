package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity

/**
 * A dismiss listener that sets the activity orientation to full sensor when requested.
 *
 * @property activity The FragmentActivity to reset orientation on.
 * @property lockOrientation Whether the orientation should be reset on dismiss.
 */
class SheetOrientationResetListener(private val activity: FragmentActivity,
                         private val lockOrientation: Boolean) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on every dismissal, whether from a button, back or an outside tap. Nothing happens
        // unless lockOrientation is set.
        if (lockOrientation) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
