package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo

/**
 * A dialog dismiss listener that resets orientation and invokes a callback.
 *
 * When the dialog is dismissed, it optionally sets the activity orientation to full sensor
 * and then calls the provided callback function.
 *
 * @property activity The Activity to reset orientation on.
 * @property onDismiss Callback to invoke after the orientation reset.
 * @property lockOrientation Whether the orientation should be reset on dismiss.
 */
class OrientationResetCallbackListener(private val activity: Activity,
                                       private val onDismiss: () -> Unit,
                                       private val lockOrientation: Boolean) : DialogInterface.OnDismissListener {
    /**
     * Takes a plain Activity, so it can also be used outside fragment hosts.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        if (lockOrientation) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        // Called on every dismissal, whether or not lockOrientation is set, and always after the
        // orientation reset.
        onDismiss()
    }
}
