/*
 * Checks the Android TV home-screen channel the app keeps for titles to continue. It is created
 * once at start, gains one preview program per played title, and each program's intent URI opens
 * the matching screen. Each test gets a loopback HTTP server that answers every path with 1000
 * bytes, which the movie and the episode use as stream URLs, plus a movie playlist and a series
 * playlist from two providers. Channel and program rows are read straight from the TV provider
 * through the content resolver. Links are opened as the launcher would, by resolving them to the
 * activity the manifest declares. The pro flag is reset after each test.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.net.Uri
import android.view.View
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.ui.assets.MovieFragmentArgs
import com.quaberio.iptvstreamerpro.tv.ui.series.SeriesDetailFragmentArgs
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.revenuecat.purchases.Purchases
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.concurrent.thread

/** The TV home screen's "continue watching" channel, its programs and their links, from the TV start. */
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class HomeScreenChannelsTest : DatabaseTest() {
    private lateinit var streams: HttpServer
    @get:Rule
    val tmdb = TmdbStandIn()
    private lateinit var movie: AssetTO
    private lateinit var serie: SerieTO
    private lateinit var episode: AssetTO

    @Before
    fun content() {
        // Port 0 lets the system choose a free loopback port, which is read back when building
        // url.
        streams = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        streams.createContext("/") { exchange ->
            exchange.responseHeaders.add("X-Content-Duration", "3600")
            // Each response also carries a one-hour X-Content-Duration header; a length of 0 means
            // the body is sent chunked, and it is 1000 zero bytes.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(ByteArray(1000)) }
        }
        streams.start()
        val url = "http://127.0.0.1:${streams.address.port}"
        val films = playlist("Films", PlaylistTO.Type.MOVIE, provider("A"))
        movie = AssetTO.save(AssetTO(name = "The Long Harbour", year = 2004, url = "$url/harbour.mkv",
            providerID = films.providerID, playlistID = films.id))!!
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider("B"))
        serie = serie("Northern Lights", shows)
        episode = AssetTO.save(AssetTO(name = "Homecoming", season = 1, url = "$url/nl-1-1.mkv",
            providerID = shows.providerID, playlistID = shows.id, serieID = serie.id))!!
    }

    @After
    fun stop() {
        streams.stop(0)
        // Resets the pro status so a purchase made in one test does not carry into the next.
        PackageProvider.setPro(false)
    }

    /** The start makes the channel, once; a movie that plays goes on it, and its link opens the movie's screen. */
    @Test
    fun theStartMakesTheChannelOnceAndAPlayedMovieIsOnItWithALinkToIt() {
        // The first start alone must create one channel, named with the continue-watching string.
        val first = Launch.tv()
        assertEquals(listOf(listOf(first.getString(R.string.player_watching_continue))),
            rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME))
        // Playing is for paid users; the store stand-in answers this customer as paid from the next start.
        Purchases.sharedInstance.activeEntitlements += "all_access_android"
        // A second start must not add another channel; single() below fails on zero or several.
        val tv = Launch.tv() as TvActivity
        // single().single() asserts exactly one channel row with one column, then parses its id.
        val channel = rows(TvContract.Channels.CONTENT_URI, TvContract.Channels._ID).single().single().toLong()

        tv.findViewById<View>(R.id.moviesCard)!!.performClick()
        for (row in listOf("Films", "The Long Harbour"))
            // runCatching turns a row that is not there yet into null, so await keeps retrying
            // until Screens.row finds it.
            Launch.await { runCatching { Screens.row(tv.window.decorView, row) }.getOrNull() }.performClick()
        Launch.await { tv.findViewById<View>(R.id.watchButton) }.performClick()
        val link = "app://com.iptv.streamer/playAsset/${movie.id}"
        // Waits until playing the movie has put a program on the channel.
        Launch.await { programs(channel).takeIf { it.isNotEmpty() } }
        // Exactly one program, titled with the movie's name and linking to it by its id.
        assertEquals(listOf(listOf("The Long Harbour", link)), programs(channel))

        val opened = Launch.open(launcherIntent(link)) as TvActivity
        // Opening the link builds the back stack home, playlist, assets, movie, with the movie
        // screen showing the linked asset.
        assertEquals(listOf(R.id.homeFragment, R.id.playlistFragment, R.id.assetsFragment, R.id.movieFragment), screens(opened))
        assertEquals(movie.id, MovieFragmentArgs.fromBundle(opened.navController.currentBackStackEntry!!.arguments!!).asset.id)

        // A link to an id with no saved asset leaves only the home screen.
        val gone = Launch.open(launcherIntent("app://com.iptv.streamer/playAsset/${UUID.randomUUID()}")) as TvActivity
        assertEquals(listOf(R.id.homeFragment), screens(gone))
    }

    /** Watching a title again keeps one program for it; an episode is listed as its series, whose link opens the series. */
    @Test
    fun aTitleIsListedOnceAndAnEpisodeAsItsSeries() {
        val tv = Launch.tv() as TvActivity
        val channel = rows(TvContract.Channels.CONTENT_URI, TvContract.Channels._ID).single().single().toLong()
        // The same movie added twice still yields a single program.
        repeat(2) { offMain { HomeScreenChannelsUtils.addNewHomeScreenProgram(movie, PlaylistTO.Type.MOVIE, tv) } }
        assertEquals(listOf("The Long Harbour"), programs(channel).map { it[0] })

        // The episode is listed under its series' name and linked by the series id, not by the
        // episode's own id.
        offMain { HomeScreenChannelsUtils.addNewHomeScreenProgram(episode, PlaylistTO.Type.SERIES, tv) }
        val link = "app://com.iptv.streamer/playSeries/${serie.id}"
        assertEquals(setOf(listOf("Northern Lights", link), listOf("The Long Harbour", "app://com.iptv.streamer/playAsset/${movie.id}")),
            programs(channel).toSet())
        // The series, added last, comes first in the loaded programs.
        assertEquals(listOf(serie.id, movie.id), HomeScreenChannelsUtils.loadHomeScreenPrograms(tv).programs.map { it.assetID })

        val opened = Launch.open(launcherIntent(link)) as TvActivity
        assertEquals(listOf(R.id.homeFragment, R.id.playlistFragment, R.id.seriesListFragment, R.id.seriesDetailFragment), screens(opened))
        assertEquals(serie.id, SeriesDetailFragmentArgs.fromBundle(opened.navController.currentBackStackEntry!!.arguments!!).serie.id)
    }

    /** The launcher opens a program's intent URI as a VIEW intent, which the app's manifest routes to its activity. */
    private fun launcherIntent(uri: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        // URI_INTENT_SCHEME parses the link into an Intent; NEW_TASK is added because the start
        // comes from outside the app's task.
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // single() asserts that exactly one activity in the manifest handles the link.
        return intent.setClassName(app, app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).single().activityInfo.name)
    }

    private fun screens(tv: TvActivity): List<Int> =
        tv.navController.currentBackStack.value.map { it.destination.id }.filter { it != tv.navController.graph.id }

    private fun programs(channel: Long) = rows(TvContract.buildPreviewProgramsUriForChannel(channel),
        TvContract.PreviewPrograms.COLUMN_TITLE, TvContract.PreviewPrograms.COLUMN_INTENT_URI)

    /** The rows of the TV provider's table at [uri], as the texts of [columns]. */
    private fun rows(uri: Uri, vararg columns: String): List<List<String>> =
        RuntimeEnvironment.getApplication().contentResolver.query(uri, arrayOf(*columns), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) columns.indices.map { c.getString(it) } else null }.toList()
        }

    /** Runs [block] on another thread (it blocks until callbacks on the main looper have run) and idles the looper until it ends. */
    private fun offMain(block: () -> Unit) {
        val worker = thread { block() }
        // Returning null keeps await polling; Unit ends the wait once the worker has finished.
        Launch.await { if (worker.isAlive) null else Unit }
    }
}
