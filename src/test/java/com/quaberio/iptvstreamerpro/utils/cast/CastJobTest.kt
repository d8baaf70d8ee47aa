package com.quaberio.iptvstreamerpro.utils.cast

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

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
        val main = Launch.phone() as FragmentActivity
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)!!
        fun castButton(v: View): MediaRouteButton? = v as? MediaRouteButton
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { castButton(g.getChildAt(it)) } }
        val button = castButton(toolbar)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        Launch.idle(2)
        val chooser = main.supportFragmentManager.fragments.filterIsInstance<MediaRouteChooserDialogFragment>()
        assertTrue(chooser.isNotEmpty())
        assertTrue(chooser.first().dialog!!.isShowing)
    }
}
