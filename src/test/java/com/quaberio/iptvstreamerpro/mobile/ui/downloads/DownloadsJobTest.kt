package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.all
import com.quaberio.iptvstreamerpro.mobile.rows
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.google.android.material.navigation.NavigationView
import com.revenuecat.purchases.Purchases
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class DownloadsJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val tmdb = TmdbStandIn()

    @After
    fun unpaid() = PackageProvider.setPro(false)

    /**
     * For an unpaid user: downloads are a pro feature, so the drawer offers no Downloads entry
     * (the pro version entry shows instead) and no download runs.
     */
    @Test
    fun anUnpaidUserHasNoDownloadsEntry() {
        RealmInit.directory = folder.root.path
        val main = Launch.phone() as FragmentActivity
        val nav = main.findViewById<NavigationView>(R.id.nav_view)!!
        assertFalse(nav.menu.findItem(R.id.nav_downloads).isVisible)
        assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById<View>(R.id.getProView)!!.visibility)
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById<View>(R.id.proImageView)!!.visibility)
        assertNull(find(main.window.decorView, main.getString(R.string.download_title)))
    }

    /**
     * For a paid user (made so by the test's own call before the start): the start settles, the
     * drawer offers Downloads and shows the pro image, and a movie served on localhost downloads from its details, is
     * listed under Downloads, plays from there and is deleted.
     */
    @Test
    fun aPaidUserDownloadsAMoviePlaysItAndDeletesIt() {
        RealmInit.directory = folder.root.path
        val film = ByteArray(64_000) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/nt.mkv") { exchange ->
            exchange.sendResponseHeaders(200, film.size.toLong())
            exchange.responseBody.use { it.write(film) }
        }
        server.start()
        try {
            val provider = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
            val movies = PlaylistTO.save(PlaylistTO(name = "Cinema", type = PlaylistTO.Type.MOVIE, providerID = provider.id))!!
            val movie = AssetTO.save(AssetTO(name = "Night Train", year = 2019, url = "http://127.0.0.1:${server.address.port}/nt.mkv",
                providerID = provider.id, playlistID = movies.id))!!
            // Downloads are for paid users; the store stand-in answers this customer as paid.
            Purchases.sharedInstance.activeEntitlements += "all_access_android"
            val main = Launch.phone() as FragmentActivity
            val nav = main.findViewById<NavigationView>(R.id.nav_view)!!
            assertTrue(nav.menu.findItem(R.id.nav_downloads).isVisible)
            assertEquals(View.GONE, nav.getHeaderView(0).findViewById<View>(R.id.getProView)!!.visibility)
            assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById<View>(R.id.proImageView)!!.visibility)

            // The movie's details, from the drawer's movies: its playlist, then the movie in the detail pane.
            Launch.drawer(main, R.id.playlistFragmentMovies)
            (all(main.window.decorView, R.id.playlist_recycler).first() as RecyclerView).rows().single().performClick()
            Launch.idle()
            (all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView).rows().single().performClick()
            Launch.await { Launch.find<View>(main, R.id.downloadButton) }.performClick()
            Launch.await { Launch.find<View>(main, R.id.downloadButton)!!.takeIf { main.getString(R.string.download_completed) in Launch.texts(it) } }
            val file = File(File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "movies"), movie.id!!)
            assertTrue(film.contentEquals(file.readBytes()))

            // Downloads lists it; it plays from there.
            Launch.drawer(main, R.id.nav_downloads)
            val row = Launch.await { runCatching { Screens.row(main.window.decorView, "Night Train") }.getOrNull() }
            row.findViewById<View>(R.id.downloadButton)!!.performClick()
            Launch.press(main, main.getString(R.string.download_video_play))
            val player = Launch.open(shadowOf(main).nextStartedActivity) as PlayerActivity
            Launch.await { PlayerActivity.getMediaPlayer(player)?.takeIf { it.isPlaying } }
            assertEquals("Night Train", PlayerActivity.getAsset(player)!!.name)
            player.findViewById<View>(R.id.back_arrow)!!.performClick()
            Launch.idle()

            // It is deleted: its button offers to download it again, the disk no longer holds it and Downloads no longer lists it.
            row.findViewById<View>(R.id.downloadButton)!!.performClick()
            Launch.press(main, main.getString(R.string.download_video_delete))
            assertTrue(main.getString(R.string.download_title) in Launch.texts(row.findViewById(R.id.downloadButton)!!))
            assertFalse(file.exists())
            Launch.drawer(main, R.id.playlistFragmentMovies)
            Launch.drawer(main, R.id.nav_downloads)
            // The list is read from the disk off the main thread.
            repeat(10) { Thread.sleep(100); Launch.idle() }
            assertTrue(main.getString(R.string.downloads_downloaded) in Launch.texts(main.window.decorView))
            assertNull(find(main.window.decorView, "Night Train"))
        } finally {
            server.stop(0)
        }
    }

    private fun find(root: View, text: String): View? =
        if (root is TextView && root.text.toString() == text && root.isShown) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
}
