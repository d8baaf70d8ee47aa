/*
 * Drives the phone's live channels screen under Robolectric with a paused looper, on data saved
 * through the DatabaseTest helpers. The single test stores a live playlist with two channels and
 * parses a small XMLTV guide into the database. It then opens the playlist and checks each channel
 * row's name and current programme. Finally it filters the list by name and checks that a channel
 * selected while filtered keeps its mark once the filter is cleared.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.parsers.XMLTVFileParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class ChannelsScreenTest : DatabaseTest() {
    /**
     * Read once when the test instance is built; both guide programmes are placed around this
     * instant, so "Now" covers it by half an hour on each side.
     */
    private val now = System.currentTimeMillis()
    /**
     * One hour in milliseconds, the length of every programme written below.
     */
    private val hour = 3_600_000L

    @Test
    fun aPlaylistShowsItsChannelsWithTheProgrammeNowAndFiltersByName() {
        val news = playlist("News", PlaylistTO.Type.LIVE, provider("A"))
        // Saved directly rather than through asset() so that it carries xmltvChannelID
        // "BBC.One.uk", the id the guide's programmes point to; CNN gets no guide id.
        AssetTO.save(AssetTO(name = "BBC One", url = "http://localhost/1.ts", xmltvChannelID = "BBC.One.uk", providerID = news.providerID, playlistID = news.id))
        asset("CNN", news, 1)
        // Writes epoch millis in the XMLTV "yyyyMMddHHmmss Z" form with the JVM's zone offset, so
        // the parser reads back the same instant whatever that zone is.
        val at = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        // Builds one programme element for BBC.One.uk that lasts exactly one hour from `from`.
        fun show(from: Long, title: String) =
            """<programme start="${at.format(Date(from))}" stop="${at.format(Date(from + hour))}" channel="BBC.One.uk"><title>$title</title></programme>"""
        // Two programmes back to back: "Now" runs from now − 30 min to now + 30 min and "Next"
        // from now + 30 min to now + 90 min, so only "Now" covers the current time.
        val xml = """<tv><channel id="BBC.One.uk"><display-name>BBC One</display-name></channel>${show(now - hour / 2, "Now")}${show(now + hour / 2, "Next")}</tv>"""
        // The guide file record is saved first because readLines takes the saved XMLTVFileTO; the
        // parser then stores the channel and both programmes from the in-memory XML.
        XMLTVFileParser(xml.byteInputStream().reader()).readLines(XMLTVFileTO.save(XMLTVFileTO(name = "Guide", fileURL = "http://localhost/guide.xml"))!!)

        val main = startPhone()
        val playlists = main.findViewById<RecyclerView>(R.id.playlist_recycler)!!
        // The one live playlist is the only row; clicking it opens its channels.
        playlists.rows().single().performClick()
        idle(1)
        val channels = main.findViewById<RecyclerView>(R.id.assets_recycler)!!
        // Programme names fill in after the rows appear, so the test waits until the first row
        // shows one.
        waitFor { channels.rows().firstOrNull()?.text(R.id.program_name) != null }
        // BBC One shows the programme that covers now; CNN, which has no guide id, shows no
        // programme text.
        assertEquals(listOf("BBC One" to "Now", "CNN" to null), channels.rows().map { it.text(R.id.assetName) to it.text(R.id.program_name) })
    

        // The query is lower case, so finding "CNN" shows that the name filter ignores case.
        main.window.decorView.search(R.id.action_tvGuide, "cnn")
        assertEquals(true, waitFor { channels.rows().size == 1 })
        assertEquals("CNN", channels.rows().single().text(R.id.assetName))

        // CNN, selected while filtered, keeps its mark when the filter is cleared
        main.window.decorView.toolbarWith(R.id.action_tvGuide).menu.performIdentifierAction(R.id.action_select, 0)
        // Lets selection mode start before the row is clicked.
        idle()
        channels.rows().single().performClick()
        idle()
        // An empty query clears the filter.
        main.window.decorView.search(R.id.action_tvGuide, "")
        assertEquals(true, waitFor { channels.rows().size == 2 })
        // Filtered position 0 was CNN, but after clearing it is BBC One, which stays unmarked, so
        // the selection follows the item and not its position.
        assertEquals(listOf("BBC One" to false, "CNN" to true),
            channels.rows().map { it.text(R.id.assetName) to (it.findViewById<View>(R.id.checkbox_checked)!!.visibility == View.VISIBLE) })
    }
}
