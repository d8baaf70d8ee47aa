package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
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
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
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
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theGuideGridOfALivePlaylistShowsItsChannelsAndTheirProgrammes() {
        RealmInit.directory = folder.root.path
        val provider = M3uFileTO.save(M3uFileTO(name = "Mine", url = "http://localhost/mine.m3u", isActiv = true))!!
        val playlist = PlaylistTO.save(PlaylistTO(name = "News channels", type = PlaylistTO.Type.LIVE, providerID = provider.id))!!
        AssetTO.save(AssetTO(name = "News HD", xmltvChannelID = "news.UK", url = "http://localhost/news.ts", providerID = provider.id, playlistID = playlist.id))
        AssetTO.save(AssetTO(name = "Cooking", sort = 1, url = "http://localhost/cooking.ts", providerID = provider.id, playlistID = playlist.id))
        val server = PhoneStart.guideServer()
        try {
            val guide = XMLTVFileTO.save(XMLTVFileTO(autoUpdate = true, name = "Guide", fileURL = server.url("/guide.xml"), state = XMLTVFileTO.State.LOADING))!!
            XMLTVFileDownloader(guide.id, null).downloadFile(guide.fileURL)
            idle(10) { XMLTVFileTO.getFromID(guide.id!!)?.state == XMLTVFileTO.State.UPDATED }

            val activity = PhoneStart.start()
            activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.playlistFragmentLive, 0)
            idle(5) { activity.findViewById<RecyclerView>(R.id.playlist_recycler)?.childCount == 1 }
            activity.findViewById<RecyclerView>(R.id.playlist_recycler)!!.getChildAt(0).performClick()
            idle()
            activity.shown<AssetsFragment>().requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu
                .performIdentifierAction(R.id.action_tvGuide, 0)
            val notAvailable = activity.getString(R.string.tvguide_not_available)
            idle(10) { PhoneStart.texts(activity.shown<ProgramsFragment>().requireView()).contains(notAvailable) }

            val grid = activity.shown<ProgramsFragment>().requireView()
            assertEquals("News channels", grid.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
            // The channel column, the time slots, then each channel's row: News HD's programme, Cooking without guide
            val shown = PhoneStart.texts(grid.findViewById(R.id.epg)!!)
            assertEquals(listOf("News HD", "Cooking"), shown.take(2))
            assertEquals(listOf("Headlines", notAvailable), shown.filter { it == "Headlines" || it == notAvailable })
        } finally {
            server.stop(0)
        }
    }
}
