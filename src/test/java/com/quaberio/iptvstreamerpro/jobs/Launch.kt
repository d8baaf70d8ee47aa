package com.quaberio.iptvstreamerpro.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts a program from its launcher entry as AppStartTest does, and walks its views. */
object Launch {
    fun phone(): Activity = Screens.start()
    fun tv(): Activity = Screens.start(Intent.CATEGORY_LEANBACK_LAUNCHER)

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(3) }
    }

    /** Opens the phone's drawer from the list toolbar's menu button and taps the entry [item]. */
    fun drawer(activity: Activity, item: Int) {
        // The list screens' toolbar button; elsewhere the user swipes the drawer open.
        allRoots(activity).flatMap { views(it) }.filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.navigationIcon != null }
            ?.let { bar -> views(bar).first { it is android.widget.ImageButton }.performClick() }
            ?: activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)!!.open()
        frames(activity)
        val menu = find<RecyclerView>(activity, R.id.design_navigation_view)!!
        for (end in listOf(0, menu.adapter!!.itemCount - 1)) {
            if (find<View>(activity, item) != null) break
            menu.scrollToPosition(end)
            frames(activity)
        }
        find<View>(activity, item)!!.performClick()
        idle()
    }

    /** Draws the window frame by frame for a second, so animated views (the drawer) settle. */
    fun frames(activity: Activity) {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); activity.window.decorView.draw(canvas) }
    }

    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Idles the main looper until [what] gives a value (bounded). */
    fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Clicks the shown text [label] (the newest window's, not an input's) through its nearest clickable parent. */
    fun press(activity: Activity, label: String) {
        var v: View = await { allRoots(activity).flatMap { views(it) }
            .lastOrNull { it is TextView && it !is EditText && it.isShown && it.text.toString() == label } }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The shown view with this id in the activity or any dialog window. */
    fun <V : View> find(activity: Activity, id: Int): V? = allRoots(activity).flatMap { views(it) }
        .firstOrNull { it.id == id && it.isShown } as V?

    /** The activity's window and every dialog or popup window, oldest first. */
    fun allRoots(activity: Activity): List<View> = android.view.WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.mapNotNull { g.getRootView(it) }
    }.ifEmpty { listOf(activity.window.decorView) }
}
