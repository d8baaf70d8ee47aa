package com.quaberio.iptvstreamerpro.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the phone app from its launcher intent (splash, then MainActivity), as AppStartTest does. */
fun startPhone(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)
    @Suppress("UNCHECKED_CAST")
    val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
    idle(3)
    val next = shadowOf(splash).nextStartedActivity!!
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    idle(3)
    return main
}

fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Idles the main looper until [condition] holds, for at most [seconds]. */
fun waitFor(seconds: Int = 10, condition: () -> Boolean): Boolean {
    repeat(seconds * 20) {
        idle()
        if (condition()) return true
        Thread.sleep(50)
    }
    return condition()
}

/** Lays out a list the way a screen would so that its rows exist. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

fun View.textsIn(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }

/** Opens the search field of the toolbar whose menu holds [menuItem] and types [query] into it. */
fun View.search(menuItem: Int, query: String) {
    val toolbar = toolbarWith(menuItem)
    val item = toolbar.menu.findItem(R.id.action_search)
    item.expandActionView()
    idle()
    (item.actionView as SearchView).setQuery(query, false)
}

fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else listOf()

fun View.toolbarWith(menuItem: Int) = all().filterIsInstance<Toolbar>().single { it.menu.findItem(menuItem) != null }
