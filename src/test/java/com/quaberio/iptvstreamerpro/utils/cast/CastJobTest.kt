package com.quaberio.iptvstreamerpro.utils.cast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class CastJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Job 18 with no Cast device here: the Cast SDK's context can't start, the app goes on without it,
     * and its Cast button in the app bar opens the device chooser, which finds none.
     */
    @Test
    fun theCastButtonOpensTheDeviceChooser() {
        RealmInit.directory = folder.root.path
        val main = startMain()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)!!
        fun castButton(v: View): MediaRouteButton? = v as? MediaRouteButton
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { castButton(g.getChildAt(it)) } }
        val button = castButton(toolbar)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        idle(2)
        val chooser = main.supportFragmentManager.fragments.filterIsInstance<MediaRouteChooserDialogFragment>()
        assertTrue(chooser.isNotEmpty())
        assertTrue(chooser.first().dialog!!.isShowing)
    }

    private fun startMain(): FragmentActivity {
        val splash = start()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return (Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as FragmentActivity)
            .also { idle(3) }
    }

    private fun start(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get().also { idle(3) }
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
