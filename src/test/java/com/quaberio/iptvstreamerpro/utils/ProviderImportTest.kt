/*
 * Drives provider import through M3uFileDownloader.getInfos against two local servers: a one-file
 * HTTP server built by serve for plain M3U playlists, and an Xtream panel started with a single
 * account. After each import the tests read back the stored provider, playlists, assets, series
 * and episodes. Failure tests instead check the text of the error dialog and that no provider was
 * stored. The activity and the panel are fields, so JUnit's new instance per test gives each test
 * its own; stop closes both servers, and freshDatabase gives each test an empty folder. All
 * waiting goes through await, which drains the main looper while it polls.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.example.iptvlibrary.xtream.XtreamController
import com.quaberio.iptvstreamerpro.R
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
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
import org.robolectric.shadows.ShadowDialog
import standin.xtream.XtreamPanel

/**
 * Runs under a plain Application instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderImportTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * Field initialisers run when the test instance is constructed, which is before freshDatabase
     * assigns the database folder.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Started with one configured account; other credentials are rejected, which the
     * wrong-password test relies on.
     */
    private val panel = XtreamPanel(mapOf("demo" to "secret")).start()
    /**
     * Holds the server most recently started by serve so stop can close it. It stays null in the
     * Xtream tests, which never serve a file.
     */
    private var files: HttpServer? = null

    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @After fun stop() { panel.stop(); files?.stop(0) }

    /** Serves one file on localhost, the way a provider's web server would. */
    private fun serve(type: String, body: String): String {
        // Port 0 picks a free port. Only the last server is kept in files, so each test calls
        // serve at most once.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val bytes = body.toByteArray()
            // Any other path gets a 404 with length -1, meaning no body.
            if (ex.requestURI.path != "/lists/tv.m3u") ex.sendResponseHeaders(404, -1)
            else { ex.responseHeaders.add("Content-Type", type); ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes) }
            // Closing the exchange finishes the response and releases its streams.
            ex.close()
        }
        server.start()
        files = server
        // The returned URL uses the only path the server answers.
        return "http://127.0.0.1:${server.address.port}/lists/tv.m3u"
    }

    /**
     * Returns the first non-null value of what. A false Boolean is non-null, so a failure result
     * ends the wait just like success does. After 30 seconds without a value the wait throws.
     */
    private fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Runs the screens' entry point; true on success, false on failure. */
    private fun import(file: M3uFileTO): Boolean {
        // Stays null until either the success callback or the failure callback runs.
        var result: Boolean? = null
        M3uFileDownloader(activity).getInfos(file, { result = true }, { result = false })
        return await { result }
    }

    /**
     * Walks the view tree depth first, in child order, collecting the text of every TextView. Any
     * other kind of leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls until the newest dialog shows the generic error title and then returns all of its
     * texts. takeIf yields null for any other dialog, so the polling goes on.
     */
    private fun shownError(): List<String> =
        await { (ShadowDialog.getLatestDialog() as Dialog?)?.window?.decorView?.let(::texts)?.takeIf { it.contains(activity.getString(R.string.global_error)) } }

    @Test
    fun m3uByUrlStoresPlaylistsChannelsMoviesAndSeries() {
        // The entries cover live channels with and without a tvg-id, films with the year in
        // brackets and without, and series episodes written as SxxEyy.
        val url = serve("audio/x-mpegurl; charset=utf-8", """
            #EXTM3U
            #EXTINF:-1 tvg-id="news.one" tvg-name="News One" tvg-logo="http://img.example/n1.png" group-title="News",News One
            http://stream.example/live/1.ts
            #EXTINF:-1 tvg-id="" tvg-name="" tvg-logo="" group-title="News",News Two
            http://stream.example/live/2.ts
            #EXTINF:-1 tvg-logo="" group-title="Films",Heat Wave (1995)
            http://stream.example/movie/201.mkv
            #EXTINF:-1 tvg-logo="" group-title="Films",Fast Lane 2004
            http://stream.example/movie/202.mp4
            #EXTINF:-1 tvg-logo="http://img.example/lr.png" group-title="Shows",Long Road S01 E01
            http://stream.example/series/401.mp4
            #EXTINF:-1 tvg-logo="http://img.example/lr.png" group-title="Shows",Long Road S01 E02
            http://stream.example/series/402.mp4
            #EXTINF:-1 tvg-logo="http://img.example/lr.png" group-title="Shows",Long Road S02 E01
            http://stream.example/series/403.mp4
            """.trimIndent())

        assertTrue(import(M3uFormUtils.buildM3uFileFromUrl("My list", url)))

        val provider = M3uFileTO.getAll().single()
        assertEquals(url, provider.url)
        assertTrue(provider.isActiv)
        // The test expects each group-title to become one playlist with the type asserted below.
        val playlists = M3uFileTO.loadPlaylist(provider.id).associateBy { it.name }
        assertEquals(mapOf("News" to PlaylistTO.Type.LIVE, "Films" to PlaylistTO.Type.MOVIE, "Shows" to PlaylistTO.Type.SERIES),
            playlists.mapValues { it.value.type })
        val channels = PlaylistTO.loadAssets(playlists.getValue("News").id).sortedBy { it.name }
        // Empty tvg-id and tvg-name attributes still give a channel, named by the text after the
        // comma.
        assertEquals(listOf("News One", "News Two"), channels.map { it.name })
        assertEquals("news.one", channels[0].xmltvChannelID)
        assertEquals("http://img.example/n1.png", channels[0].iconUrl)
        // "Heat Wave (1995)" must give the name Heat Wave with year 1995, and "Fast Lane 2004"
        // must give Fast Lane with year 2004.
        assertEquals(setOf("Heat Wave" to 1995, "Fast Lane" to 2004),
            PlaylistTO.loadAssets(playlists.getValue("Films").id).map { it.name to it.year }.toSet())
        // Three episodes of one title collapse into a single series.
        val serie = PlaylistTO.loadSeries(playlists.getValue("Shows").id).single()
        assertEquals("Long Road", serie.name)
        // Sorted because the order in which episodes are stored is not pinned down.
        assertEquals(listOf("http://stream.example/series/401.mp4", "http://stream.example/series/402.mp4", "http://stream.example/series/403.mp4"),
            SerieTO.loadAssets(serie.id).mapNotNull { it.url }.sorted())
        // S01 E01, S01 E02 and S02 E01 give seasons 1, 1 and 2
        assertEquals(mapOf(1 to listOf("http://stream.example/series/401.mp4", "http://stream.example/series/402.mp4"), 2 to listOf("http://stream.example/series/403.mp4")),
            SerieTO.loadEpisodesBySeason(serie.id).mapValues { e -> e.value.mapNotNull { it.url }.sorted() })
    }

    @Test
    fun providerWithoutLoginDownloadsItsOwnUrl() {
        // A text/plain content type is still accepted when the body is an M3U playlist.
        val url = serve("text/plain", "#EXTM3U\n#EXTINF:-1 group-title=\"News\",News One\nhttp://stream.example/live/1.ts\n")

        // Built directly, without a login, so the import must download this URL as it is.
        assertTrue(import(M3uFileTO(name = "Plain", url = url)))
        assertEquals(url, M3uFileTO.getAll().single().url)
    }

    @Test
    fun urlThatGivesNoPlaylistFailsAsWrongFormat() {
        // A body that is not a playlist, served as an image, must fail with the wrong-format error
        // and store no provider.
        val url = serve("image/png", "not a playlist")

        assertEquals(false, import(M3uFormUtils.buildM3uFileFromUrl("Picture", url)))
        assertTrue(shownError().contains(activity.getString(R.string.error_wrong_file_format)))
        assertEquals(0, M3uFileTO.getCount())
    }

    @Test
    fun xtreamLoginImportsLiveMoviesAndSeriesWithEpisodes() {
        // The panel URL ends in a slash, as the URL asserted below shows. It is stripped here,
        // while other tests pass it with the slash, so both forms have to work.
        assertTrue(import(M3uFormUtils.buildM3uFile("Panel", "demo", "secret", panel.url.removeSuffix("/"))))

        val provider = M3uFileTO.getAll().single()
        // Both stream formats are offered, with ts selected by default, and the stored URL asks
        // for the m3u_plus listing in that format.
        assertEquals(listOf("ts", "m3u8"), provider.availableExtensions)
        assertEquals("ts", provider.selectedExtension)
        assertEquals("${panel.url}get.php?username=demo&password=secret&type=m3u_plus&output=ts", provider.url)
        assertTrue(provider.expirationDate!!.time > System.currentTimeMillis())
        val playlists = M3uFileTO.loadPlaylist(provider.id).associateBy { it.name }
        assertEquals(mapOf("News" to PlaylistTO.Type.LIVE, "Sports" to PlaylistTO.Type.LIVE, "Action" to PlaylistTO.Type.MOVIE,
            "Comedy" to PlaylistTO.Type.MOVIE, "Drama" to PlaylistTO.Type.SERIES), playlists.mapValues { it.value.type })

        val news = PlaylistTO.loadAssets(playlists.getValue("News").id).sortedBy { it.name }
        assertEquals(listOf("City News", "World News HD"), news.map { it.name })
        // Stream URLs take the form live/user/password/id.ts, and the guide id is the player_api
        // URL that the guide lookup test expects.
        assertTrue(news[1].url!!.endsWith("live/demo/secret/101.ts"))
        assertEquals("${panel.url}player_api.php?username=demo&password=secret&stream_id=101", news[1].xmltvChannelID)
        val movies = PlaylistTO.loadAssets(playlists.getValue("Action").id)
        assertEquals(setOf("Heat Wave" to 1995, "Fast Lane" to 2004), movies.map { it.name to it.year }.toSet())
        assertTrue(movies.single { it.year == 1995 }.url!!.endsWith("movie/demo/secret/201.mkv"))

        val series = PlaylistTO.loadSeries(playlists.getValue("Drama").id).sortedBy { it.name }
        assertEquals(listOf("Breaking Point", "Long Road"), series.map { it.name })
        assertEquals("http://img.example/bp.jpg", series[0].iconUrl)
        // This series has no description and keeps null rather than an empty value.
        assertEquals(null, series[0].desc)

        var episodes: Int? = null
        // Episodes are fetched separately from the import. A null count is turned into -1 so that
        // await also ends on failure, and the assertion then fails with -1.
        XtreamController.downloadSeriesEpisodes(series[0]) { count, _ -> episodes = count ?: -1 }
        assertEquals(3, await { episodes })
        val seasons = SerieTO.loadEpisodesBySeason(series[0].id)
        // Season 1 gets two episodes and season 2 one.
        assertEquals(mapOf(1 to 2, 2 to 1), seasons.mapValues { it.value.size })
        assertTrue(seasons.getValue(2).single().url!!.endsWith("series/demo/secret/403.mp4"))
    }

    @Test
    fun xtreamWrongPasswordFailsAsExpiredAccount() {
        // A rejected login is reported with the expired-account error, and no provider is stored.
        assertEquals(false, import(M3uFormUtils.buildM3uFile("Panel", "demo", "wrong", panel.url)))
        assertTrue(shownError().contains(activity.getString(R.string.error_file_expired)))
        assertEquals(0, M3uFileTO.getCount())
    }

    @Test
    fun refreshingOnePlaylistReplacesItsChannels() {
        assertTrue(import(M3uFormUtils.buildM3uFile("Panel", "demo", "secret", panel.url)))
        val provider = M3uFileTO.getAll().single()
        val news = M3uFileTO.loadPlaylist(provider.id).single { it.name == "News" }

        var result: Pair<Int?, Throwable?>? = null
        // Reloads only the News playlist. The result 2 to null means two channels with no error,
        // and the names that follow show they were replaced rather than added a second time.
        XtreamController(M3uFileDownloader.getXtreamLogger(null, activity)).reloadPlaylist(news) { count, error -> result = count to error }
        assertEquals(2 to null, await { result })
        assertEquals(listOf("City News", "World News HD"), PlaylistTO.loadAssets(news.id).mapNotNull { it.name }.sorted())
    }
}
