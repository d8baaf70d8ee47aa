/*
 * Launches the TV app on PhoneStart's live playlist with a guide, then checks the programme guide
 * screen and the focused channel's preview through the real view tree. A recursive walk collects
 * every view; click climbs from a matching label to its nearest clickable ancestor, because the
 * label inside a row need not be clickable itself. The looper is paused, so each step idles it for
 * a few seconds to let navigation and loading finish before anything is asserted. Each test points
 * Realm at a temporary folder before any content is saved.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.idle
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.shown
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.url
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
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
class EpgScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lists a view and all its descendants in pre-order, so first() picks the earliest match in
     * layout order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()

    private fun click(root: View, text: String) {
        // first throws if no shown TextView has exactly this text, so the test fails at the step
        // that could not find its label.
        var v: View? = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        // If no ancestor is clickable, v ends as null and the !! below throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** The TV app from its launcher, on the live playlist "News channels" of [PhoneStart.withLivePlaylistAndGuide]. */
    private fun openNewsChannels(): TvActivity {
        // Set before the launch so that it applies to the activity Launch.tv creates.
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Launch.tv() as TvActivity
        // The live card opens the list of live playlists, and the idle lets that screen settle
        // before the playlist name is searched for.
        activity.findViewById<View>(R.id.liveCard)!!.performClick()
        idle(3)
        click(activity.window.decorView, "News channels")
        idle(3)
        return activity
    }

    @Test
    fun theProgramGuideOfALivePlaylistShowsItsChannelsAndTheirProgrammes() {
        // Realm must point at the temporary folder before withLivePlaylistAndGuide saves its
        // content.
        RealmInit.directory = folder.root.path
        PhoneStart.withLivePlaylistAndGuide {
            val activity = openNewsChannels()
            click(activity.window.decorView, "EPG")
            idle(5)
            // texts gives every text under the guide in layout order; the check below keeps only
            // the last three channel-name matches, so earlier copies of these names elsewhere on
            // screen do not count.
            val shown = PhoneStart.texts(activity.shown<EpgFragment2>().requireView())
            // The channels in order, News HD with its programme
            assertEquals(listOf("News HD", "Headlines", "Cooking"), shown.filter { it in listOf("News HD", "Headlines", "Cooking") }.takeLast(3))
            // The first channel's row takes the focus by itself, which loads its programme into it
            val firstRow = activity.shown<EpgFragment2>().requireView().findViewById<RecyclerView>(R.id.programguide_grid)!!.findViewHolderForAdapterPosition(0)!!.itemView
            // If row 0 is not laid out, findViewHolderForAdapterPosition returns null and the !!
            // fails the test.
            assertTrue(PhoneStart.texts(firstRow).toString(), PhoneStart.texts(firstRow).containsAll(listOf("News HD", "Headlines")))
        }
    }

    /** On the TV: the focused channel's preview shows its programme now and the next one. */
    @Test
    fun theFocusedChannelsPreviewShowsItsProgrammeNowAndNext() {
        RealmInit.directory = folder.root.path
        PhoneStart.withLivePlaylistAndGuide {
            val activity = openNewsChannels()
            // Starts from the channel's label and climbs to the direct child of the RecyclerView,
            // which is the row whose focus listener fills the preview.
            var row: View = views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "News HD" }
            while (row.parent !is RecyclerView) row = row.parent as View
            // Calls the focus listener directly instead of moving the focus.
            row.onFocusChangeListener.onFocusChange(row, true)
            idle(3)
            // The preview must contain both the current programme and the next one.
            val preview = PhoneStart.texts(activity.findViewById(R.id.previewHolder)!!)
            assertTrue(preview.toString(), preview.containsAll(listOf("Headlines", "Weather")))
        }
    }
}
