package com.quaberio.iptvstreamerpro.mobile.ui.home

import android.app.Activity
import android.content.Intent
import android.media.tv.TvContract
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaberio.iptvstreamerpro.jobs.Launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.tvprovider.TvProviderStandIn
import java.time.Duration

/** Starts a program from its launcher activity (as AppStartTest does) and reads its screens. */
object Screens {
    /** The phone (splash, then MainActivity) or the TV (TvActivity) launcher activity, started. */
    fun start(category: String = Intent.CATEGORY_LAUNCHER): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The TV host's system TV provider (README: "Starting the programs"); it keeps its rows in its own database.
        if (category == Intent.CATEGORY_LEANBACK_LAUNCHER) Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.packageName)
        launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)
        var activity = Launch.open(launch)
        shadowOf(activity).nextStartedActivity?.let { activity = Launch.open(it) }
        return activity
    }

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper until the condition holds (background work posts back to it), a minute at most. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(1200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The shown texts of the views with this id under root, in layout order. */
    fun texts(root: View, id: Int): List<String> =
        views(root).filter { it.id == id && it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The shown view whose text is this text. */
    fun withText(root: View, text: String): View =
        views(root).first { it is TextView && it.text.toString() == text && it.isShown }

    /** The list row (the RecyclerView's child) that shows this text. */
    fun row(root: View, text: String): View {
        var view = withText(root, text)
        while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
        return view
    }
}
