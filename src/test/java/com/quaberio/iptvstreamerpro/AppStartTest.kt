package com.quaberio.iptvstreamerpro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.tv.TvContract
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.tvprovider.TvProviderStandIn
import java.io.File
import java.time.Duration

/**
 * Starts each program the way the launcher does: MyApplication (the manifest's application), then
 * the activity the manifest declares for the phone launcher or the TV launcher. Leaves a PNG and a
 * text dump of the first screen's view tree under target/start/ (README: "Starting the programs").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class AppStartTest {

    @Test
    fun phone() = start(Intent.CATEGORY_LAUNCHER, "phone")

    /** The TV host has the system TV provider, which the home-screen channel is written to. */
    @Test
    fun tv() {
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, TvContract.AUTHORITY)
        start(Intent.CATEGORY_LEANBACK_LAUNCHER, "tv")
    }

    private fun start(category: String, name: String) {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        val controller = Robolectric.buildActivity(type, launch).setup()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The launcher activity may hand on to the next one (the phone splash starts MainActivity).
        var activity: Activity = controller.get()
        shadowOf(activity).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val nextType = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(nextType, next).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        val root = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        File(out, "$name-views.txt").writeText(buildString { dump(root, 0, this) })
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name: ${activity.javaClass.name} -> ${out.absolutePath}/$name.png")
    }

    private fun dump(view: View, depth: Int, into: StringBuilder) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        into.append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) into.append(" #").append(id)
        if (view is android.widget.TextView && view.text.isNotEmpty()) into.append(" \"").append(view.text).append('"')
        if (view.visibility != View.VISIBLE) into.append(if (view.visibility == View.GONE) " (gone)" else " (invisible)")
        into.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, into)
    }
}
