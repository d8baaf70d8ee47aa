package com.quaberio.iptvstreamerpro.tv.ui.epg

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.idle
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.shown
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.url
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class EpgScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()

    private fun click(root: View, text: String) {
        var v: View? = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    @Test
    fun theProgramGuideOfALivePlaylistShowsItsChannelsAndTheirProgrammes() {
        RealmInit.directory = folder.root.path
        PhoneStart.withLivePlaylistAndGuide {
            System.setProperty("robolectric.createActivityContexts", "true")
            val app = RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClassName(app, TvActivity::class.java.name)
            val activity = Robolectric.buildActivity(TvActivity::class.java, launch).setup().get()
            idle(3)
            val root = activity.window.decorView
            activity.findViewById<View>(R.id.liveCard)!!.performClick()
            idle(3)
            click(root, "News channels")
            idle(3)
            click(root, "EPG")
            idle(5)
            val shown = PhoneStart.texts(activity.shown<EpgFragment2>().requireView())
            // The channels in order, News HD with its programme
            assertEquals(listOf("News HD", "Headlines", "Cooking"), shown.filter { it in listOf("News HD", "Headlines", "Cooking") }.takeLast(3))
        }
    }
}
