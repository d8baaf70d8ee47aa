/*
 * Handles any dialog button click by requesting full-sensor orientation on the activity first,
 * then calling onConfirm on the callback; a null callback is skipped.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import callbacks.ConfirmCallback

class LockOrientationNotifyClickListener(private val activity: FragmentActivity,
                                     private val listener: ConfirmCallback?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        listener?.onConfirm()
    }
}
