/*
 * Runs the Cast handover end to end under Robolectric, against a loopback HTTP server that
 * serveStreams starts before each test and stop() shuts down after it. Every path gets 200 and
 * 1000 zero bytes. The exception is /held, which first waits on the held latch until stop()
 * releases it. Each test saves its channels into a fresh temporary RealmInit.directory, opens the
 * player, picks the device through chooseTheDevice, and then checks the request that the current
 * Cast session's remoteMediaClient holds as loaded.
 */
package com.quaberio.iptvstreamerpro.utils.cast

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * From a channel playing on the phone, the player's Cast button lists the Cast device stand-in; choosing it
 * hands the channel over to the device. Stream URLs end in a segment with no extension: the player hides its Cast button
 * for a URL whose last segment has one (.ts, .mkv, .m3u8), whatever its host.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class CastJobTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: HttpServer
    /** Holds the answer to /held, so that a stream there never starts. */
    private val held = CountDownLatch(1)

    @Before
    fun serveStreams() {
        // Port 0 lets the system pick a free port, which url() reads back from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/held") held.await(1, TimeUnit.MINUTES)
            // A length of 0 sends the body chunked, so the 1000 bytes need no Content-Length;
            // closing the stream ends the response.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(ByteArray(1000)) }
        }
        server.start()
        RealmInit.directory = folder.root.path
    }

    @After
    fun stop() {
        // Released before stopping, so a handler still blocked on /held returns instead of waiting
        // out its minute.
        held.countDown()
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun aPlayingChannelIsHandedOverToTheCastDevice() {
        val provider = M3uFileTO.save(M3uFileTO(name = "A", url = url("/a"), isActiv = true))!!
        val news = PlaylistTO.save(PlaylistTO(name = "News", type = PlaylistTO.Type.LIVE, sort = 0, providerID = provider.id))!!
        AssetTO.save(AssetTO(name = "World", url = url("/world"), iconUrl = url("/world-logo"), providerID = provider.id, playlistID = news.id))
        val home = Launch.phone()
        Screens.row(home.window.decorView, "News").performClick()
        Launch.idle(2)
        Screens.row(home.window.decorView, "World").performClick()
        Launch.idle(1)
        val player = Launch.open(shadowOf(home).nextStartedActivity) as PlayerActivity
        // The local player is kept: once it plays, its position is compared later with the
        // position the device is told to start from.
        val local = Launch.await { PlayerActivity.getMediaPlayer(player)?.takeIf { it.isPlaying } }
        // Playback runs on here; the load request checked below must start at 3000 ms or later.
        Launch.idle(3)

        chooseTheDevice(player)
        val client = CastContext.getSharedInstance(player).sessionManager.currentCastSession!!.remoteMediaClient
        val request = Launch.await { client.loaded }
        assertFalse(local.isPlaying)
        assertEquals(url("/world"), request.mediaInfo!!.contentId)
        assertEquals("World", request.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(url("/world-logo"), request.mediaInfo!!.metadata!!.images.single().url.toString())
        assertEquals(true, request.autoplay)
        assertTrue(request.currentTime >= 3000)
        // The device starts from the phone player's current position, so playback continues where
        // the phone left off.
        assertEquals(local.time, request.currentTime)
        val controls = Launch.await { shadowOf(player).nextStartedActivity }
        assertTrue(Launch.open(controls) is ExpandedControlsActivity)

        // The Cast button again: the device's controller, where the user stops casting.
        player.findViewById<MediaRouteButton>(R.id.media_route_button)!!.performClick()
        // Waits until the controller's stop entry is shown in some window and taps it; the session
        // must then be gone.
        Launch.await { shown(player, "Stop casting") }.performClick()
        Launch.idle(1)
        assertNull(CastContext.getSharedInstance(player).sessionManager.currentCastSession)
    }

    /** Paused before its stream started (nothing plays): the device loads from 0 and waits; a nameless channel sends no title or image. */
    @Test
    fun aPausedChannelIsLoadedFromTheStartWithoutAutoplay() {
        val live = PlaylistTO.save(PlaylistTO(name = "Live", type = PlaylistTO.Type.LIVE, sort = 0))!!
        val asset = AssetTO.save(AssetTO(url = url("/held"), playlistID = live.id))!!
        val home = Launch.phone()
        PlayerActivity.startPlayer(asset, home as FragmentActivity)
        val player = Launch.open(shadowOf(home).nextStartedActivity) as PlayerActivity
        // Paused while /held still withholds its response, so nothing has played when the device
        // is chosen, and the request must start at 0.
        player.findViewById<View>(R.id.play_pause)!!.performClick()

        chooseTheDevice(player)
        val request = Launch.await { CastContext.getSharedInstance(player).sessionManager.currentCastSession!!.remoteMediaClient.loaded }
        assertEquals(url("/held"), request.mediaInfo!!.contentId)
        assertEquals(0L, request.currentTime)
        assertEquals(false, request.autoplay)
        assertFalse(request.mediaInfo!!.metadata!!.containsKey(MediaMetadata.KEY_TITLE))
        assertTrue(request.mediaInfo!!.metadata!!.images.isEmpty())
        assertFalse(PlayerActivity.getMediaPlayer(player)!!.isPlaying)
    }

    /** Taps the player's Cast button and the stand-in device in its chooser. */
    private fun chooseTheDevice(player: PlayerActivity) {
        val button = player.findViewById<MediaRouteButton>(R.id.media_route_button)!!
        // Both tests use URLs without an extension, so the button must be visible; a hidden button
        // fails here rather than at the click.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        var row = Launch.await { shown(player, "Cast device stand-in") }
        // Climbs from the matched text view to its ancestor that is a direct child of the
        // ListView, the row that performItemClick expects; with no ListView above it, the cast to
        // View fails once the parent chain leaves the view tree.
        while (row.parent !is ListView) row = row.parent as View
        (row.parent as ListView).let { it.performItemClick(row, it.getPositionForView(row), 0) }
        Launch.idle(1)
    }

    /** The shown text view, in any of the windows, that reads [text]. */
    private fun shown(player: PlayerActivity, text: String): View? = Launch.allRoots(player).flatMap { Launch.views(it) }
        .firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
}
