/*
 * Drives PlayerActivity under Robolectric with a paused main looper, with ProvidersFirst starting
 * the manifest's providers before the app. Before each test, a loopback HTTP server that answers
 * every path and records each requested path is started, and Realm is pointed at a temporary
 * folder. After each test the server stops and the global media router is reset. The tests seed
 * Realm through the TO classes, start the phone app with Launch, build PlayerActivity from the
 * intent it started, and poll its media player with waitFor, which idles the looper so posted work
 * runs.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.shared.helpers.PlayerHelper
import com.sun.net.httpserver.HttpServer
import androidx.mediarouter.media.MediaRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import java.util.Date

/** On the phone: a channel of a live playlist plays, with its programme, its siblings and the aspect ratio. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class PlayerJobTest {
    /**
     * A new folder for each test is used as Realm's directory, so a test never sees the previous
     * test's rows.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** MainActivity's Cast button starts androidx's global media router, which outlives the test's Android environment. */
    @After
    fun resetMediaRouter() = MediaRouter.resetGlobalRouter()
    private lateinit var server: HttpServer
    /**
     * Server handler threads add to it while the test reads it, so it is a synchronized list;
     * counting over it still takes its lock, as in the Previous check.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun serveStreams() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            exchange.responseHeaders.add("X-Content-Duration", "3600")
            // A length of 0 makes the JDK server send a chunked body, here 1000 zero bytes, for
            // every path.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(ByteArray(1000)) }
        }
        server.start()
        RealmInit.directory = folder.root.path
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun aChannelPlaysWithItsProgrammeAndSwitchesToItsSiblings() {
        val provider = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        val news = PlaylistTO.save(PlaylistTO(name = "News", type = PlaylistTO.Type.LIVE, sort = 0, providerID = provider.id))!!
        for ((i, name) in listOf("One", "Two", "Three").withIndex())
            // Each URL names its channel, so requested records paths such as /Two.ts; sort follows
            // the list index, and the short guide id is the lowercased name plus tv, e.g. twotv.
            AssetTO.save(AssetTO(name = name, sort = i, url = "http://127.0.0.1:${server.address.port}/$name.ts",
                providerID = provider.id, playlistID = news.id, xmltvChannelID = "$name.tv").apply { xmltvShortChannelID = "${name.lowercase()}tv" })
        // The id twotv matches channel Two's short guide id. The programme runs from 10 minutes
        // ago (600_000 ms) to 50 minutes ahead (3_000_000 ms), so it is the current one.
        val channel = XMLTVChannelTO(id = "twotv", originalID = "Two.tv", displayName = "Two")
        channel.programs += XMLTVProgramTO(title = "Evening News", start = Date(System.currentTimeMillis() - 600_000),
            stop = Date(System.currentTimeMillis() + 3_000_000))
        XMLTVChannelTO.save(channel)
        RealmInit.getRealm()!!.let { XMLTVProgramDO.saveMultiple(listOf(channel), null, it); it.close() }

        val home = Launch.phone()
        row(home.window.decorView, "News").performClick()
        idle(2)
        row(home.window.decorView, "Two").performClick()
        idle(1)
        // Robolectric records the intent started by the row's click without launching it, so the
        // player activity is built from that intent.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val player = controller.get()
        waitFor { PlayerActivity.getMediaPlayer(player)!!.isPlaying }
        fun view(id: Int) = player.findViewById<View>(id)!!
        fun text(id: Int) = (view(id) as TextView).text.toString()
        assertEquals("Two", text(R.id.header_channel_name))
        assertEquals("Evening News", text(R.id.header_program_name))
        val siblings = view(R.id.sibling_channels_recycler) as RecyclerView
        assertEquals(3, siblings.adapter!!.itemCount)
        assertEquals(View.GONE, view(R.id.buffering).visibility)

        view(R.id.aspect_ratio).performClick()
        assertEquals(View.VISIBLE, view(R.id.aspect_ratio_msg).visibility)
        assertEquals(player.getString(R.string.player_original), text(R.id.aspect_ratio_msg))

        view(R.id.play_next).performClick()
        // Next from Two is Three; the wait needs both the server's hit for /Three.ts and playback,
        // not just the new header.
        waitFor { requested.contains("/Three.ts") && PlayerActivity.getMediaPlayer(player)!!.isPlaying }
        assertEquals("Three", text(R.id.header_channel_name))
        view(R.id.play_previous).performClick()
        // Two is now requested a second time: once for the first play and once after Previous.
        waitFor { synchronized(requested) { requested.count { it == "/Two.ts" } } == 2 }
        assertEquals("Two", text(R.id.header_channel_name))

        // Back from the background, a new player plays and the one before is released
        val before = PlayerActivity.getMediaPlayer(player)!!
        controller.pause().stop().restart().start().resume()
        assertTrue(before.isReleased && before.libVLC.isReleased)
        waitFor { PlayerActivity.getMediaPlayer(player)!!.isPlaying }

        view(R.id.back_arrow).performClick()
        assertTrue(player.isFinishing)
    }

    /** A movie resumes where it was left unless that is within three minutes of either end; leaving stores the position. */
    @Test
    fun aMovieResumesAtItsSavedPositionAndKeepsTheNewOne() {
        val movies = PlaylistTO.save(PlaylistTO(name = "Films", type = PlaylistTO.Type.MOVIE, sort = 0))!!
        // playerPosition is stored in milliseconds, so 10 minutes gives 600_000.
        fun movie(name: String, minutes: Long) = AssetTO.save(AssetTO(name = name, url = "http://127.0.0.1:${server.address.port}/$name.mkv",
            playlistID = movies.id, playerPosition = minutes * 60_000))!!
        val home = Launch.phone()
        // Each pair is a movie and where playback must start: Midway at its saved 600_000 ms, and
        // Ending from 0 because 58 minutes counts as near the end.
        for ((asset, from) in listOf(movie("Midway", 10) to 600_000L, movie("Ending", 58) to 0L)) {
            PlayerActivity.startPlayer(asset, home as androidx.fragment.app.FragmentActivity)
            // startPlayer only records an intent; Launch.open builds the activity from it and
            // idles three seconds.
            val player = Launch.open(shadowOf(home).nextStartedActivity) as PlayerActivity
            waitFor { PlayerActivity.getMediaPlayer(player)!!.isPlaying }
            idle(2)
            val time = PlayerActivity.getMediaPlayer(player)!!.time
            // After the wait and two idle seconds, the time may run up to a minute past the
            // expected start.
            assertTrue("${asset.name} at $time", time in from..from + 60_000)
            player.findViewById<View>(R.id.back_arrow)!!.performClick()
            // Leaving must store a positive position that differs from the seeded one before the
            // next movie starts.
            waitFor { AssetTO.getFromID(asset.id)!!.playerPosition.let { it != asset.playerPosition && it > 0 } }
        }
        // Midway is reloaded through its playlist, and its stored position must lie within a
        // minute after the 10-minute start.
        assertTrue(AssetTO.getFromID(PlaylistTO.loadAssets(movies.id).first { it.name == "Midway" }.id)!!.playerPosition in 600_000L..660_000L)

        // Once the player is released (on pause), a movie's time labels read zero
        val labels = List(2) { TextView(home) }
        PlayerHelper.updateTimeLabels(AssetTO(name = "Midway"), movies, null, labels[0], labels[1])
        assertEquals(listOf("00:00", "00:00"), labels.map { it.text.toString() })
    }

    /**
     * Advances the paused looper's clock by that many seconds and runs what falls due; 0 runs only
     * what is already due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 200 times with 20 ms sleeps. On success, one more idle second lets work
        // posted after the condition run; otherwise it throws.
        repeat(200) { if (done()) { idle(1); return }; Thread.sleep(20); idle(0) }
        throw AssertionError("timed out")
    }

    /** The list row (the RecyclerView's child) that shows [text]. */
    private fun row(root: View, text: String): View {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        // Climbs from the label to the RecyclerView's direct child, the clickable row, so the text
        // must lie inside a list row.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }
}
