package app.activity

import android.app.Activity
import android.content.pm.ActivityInfo

/** The rotation lock that the phone app's sheets and dialogs hold while they are up. */
object ActivityUtils {

    /** Only an activity that is not finishing is updated. */
    @JvmStatic
    fun needsUpdate(activity: Activity): Boolean = !activity.isFinishing

    @JvmStatic
    fun update(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}
