package viewutils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils

/** Visibility of views, shared by every screen of both apps. */
object ViewVisibilityUtils {

    /** Makes [view] visible. */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides [view] without keeping its space. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun gone(view: View) = hide(view)

    /** Makes [view] visible with a fade-in; without a context it only becomes visible. */
    @JvmStatic
    fun show(context: Context?, view: View) {
        show(view)
        if (context != null) view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }

    @JvmStatic
    fun reveal(context: Context?, view: View) = show(context, view)

    @JvmStatic
    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Full screen: the system bars are hidden until swiped in. */
    @JvmStatic
    fun hideSystemUi(activity: Activity) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }
}

fun hideView(view: View) = ViewVisibilityUtils.hide(view)

fun showView(view: View) = ViewVisibilityUtils.show(view)
