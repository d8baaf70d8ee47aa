/*
 * Checks the programme guide grid that is reached from a live playlist's channel list, using the
 * PhoneStart helpers to prepare a live playlist with a guide and to drive the phone activity. The
 * test goes from the drawer to the playlist, then to its channels, then to the guide, and waits
 * for the grid to render. It then checks the title, the order of the channel column, which cells
 * show a programme or the not-available text, and that the first programme of each listed row
 * starts at the timeline's first slot.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import adapters.ChannelsAdapter
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.material.navigation.NavigationView
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.idle
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.shown
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.url
import com.quaberio.iptvstreamerpro.mobile.all
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import models.TimelineItem
import org.junit.Assert.assertEquals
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
class ProgramsScreenTest {
    /**
     * A new folder for each test, which JUnit deletes afterwards; it becomes the database
     * directory below, so runs never share data.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theGuideGridOfALivePlaylistShowsItsChannelsAndTheirProgrammes() {
        // Must be set before anything opens the database, which is why it comes first in the test.
        RealmInit.directory = folder.root.path
        // The test body runs inside PhoneStart.withLivePlaylistAndGuide; the names asserted below
        // (News, News HD, Cooking, Headlines) come from the data it sets up.
        PhoneStart.withLivePlaylistAndGuide {
            val activity = PhoneStart.start()
            activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.playlistFragmentLive, 0)
            // Idles until the playlists list holds its single row, because the rows appear only
            // after the navigation settles.
            idle(5) { activity.findViewById<RecyclerView>(R.id.playlist_recycler)?.childCount == 1 }
            // Opens the playlist's channels.
            activity.findViewById<RecyclerView>(R.id.playlist_recycler)!!.getChildAt(0).performClick()
            idle()
            // The guide action sits in the channels screen's own toolbar, not in the activity's
            // toolbar.
            activity.shown<AssetsFragment>().requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu
                .performIdentifierAction(R.id.action_tvGuide, 0)
            // Read from resources so the assertions follow the current locale's text.
            val notAvailable = activity.getString(R.string.tvguide_not_available)
            // The grid counts as ready once the not-available text appears, which Cooking's empty
            // row shows.
            idle(10) { PhoneStart.texts(activity.shown<ProgramsFragment>().requireView()).contains(notAvailable) }

            val grid = activity.shown<ProgramsFragment>().requireView()
            // The title joins the playlist name "News" with "channels".
            assertEquals("News channels", grid.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
            // The channel column, the time slots, then each channel's row: News HD's programme, Cooking without guide
            val shown = PhoneStart.texts(grid.findViewById(R.id.epg)!!)
            // The channel names come first in the view tree's text order, News HD before Cooking.
            assertEquals(listOf("News HD", "Cooking"), shown.take(2))
            // Keeping only these two texts shows that News HD's row holds Headlines and Cooking's
            // row holds the not-available text, in channel order.
            assertEquals(listOf("Headlines", notAvailable), shown.filter { it == "Headlines" || it == notAvailable })
            // Each filled row starts at the timeline's first slot, the full hour after now − 2 h (which keeps its minutes and seconds)
            val lists = grid.findViewById<View>(R.id.epg)!!.all().filterIsInstance<RecyclerView>()
            // Exactly one list uses a ChannelsAdapter whose first item is a TimelineItem, the time
            // header; the time of its first slot is the reference.
            val firstSlot = lists.mapNotNull { (it.adapter as? ChannelsAdapter<*>)?.getItem(0) as? TimelineItem }.single().time
            // Every ProgramsAdapter list is a channel row; a row whose adapter has no first item
            // is dropped by mapNotNull.
            val rowStarts = lists.mapNotNull { (it.adapter as? ProgramsAdapter)?.getItemAt(0)?.start }
            // Both channel rows start at that same first slot.
            assertEquals(listOf(firstSlot, firstSlot), rowStarts)
        }
    }
}
