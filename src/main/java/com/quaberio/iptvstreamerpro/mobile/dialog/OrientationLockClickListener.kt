package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import callbacks.ConfirmCallback

/**
 * A dialog click listener that sets the activity orientation to full sensor and
 * invokes the confirmation callback.
 *
 * @property activity The FragmentActivity to set the orientation on.
 * @property listener Callback to invoke on click confirmation.
 */
class OrientationLockClickListener(private val activity: FragmentActivity,
                                   private val listener: ConfirmCallback?) : DialogInterface.OnClickListener {
    /**
     * The orientation is changed first, so anything confirm() sets on orientation wins.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        listener?.onConfirm()
    }
}
