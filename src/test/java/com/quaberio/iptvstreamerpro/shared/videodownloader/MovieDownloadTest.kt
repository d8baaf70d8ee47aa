/*
 * Serves a generated 200,000-byte file from a local HttpServer and downloads it through
 * VideoDownloadManager as a movie in a movie playlist. It checks that the file lands byte for byte
 * under the app's external Movies/movies folder, with no temp file left behind. It also checks
 * that the metadata can be read back and that the asset stores a download id. The listener records
 * completion and turns any download error into a failed assertion.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader

import android.os.Looper
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** A movie is downloaded into the movies folder with its metadata, and the asset keeps its download id. */
class MovieDownloadTest : DatabaseTest() {
    private lateinit var server: HttpServer
    /**
     * The bytes vary, so the byte-by-byte comparison checks content and order, not only length.
     */
    private val video = ByteArray(200_000) { (it % 251).toByte() }

    @Before
    fun serveVideo() {
        // Port 0 lets the system pick a free port, which is read back through server.address when
        // the movie's URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/movie/1.mkv") { exchange ->
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.use { it.write(video) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun aMovieIsDownloadedWithItsMetadata() {
        val movies = playlist("Movies", PlaylistTO.Type.MOVIE, provider("P"))
        val movie = AssetTO.save(AssetTO(name = "Night Train", url = "http://127.0.0.1:${server.address.port}/movie/1.mkv",
            providerID = movies.providerID, playlistID = movies.id))!!
        val manager = VideoDownloadManager(RuntimeEnvironment.getApplication())
        var finished = false
        manager.listener = object : VideoDownloadManager.DownloadListener {
            override fun onDownloadStarted(asset: AssetTO) {}
            override fun onDownloadFinished(asset: AssetTO) { finished = true }
            override fun onAddedToQueue(asset: AssetTO) {}
            override fun onProgressChanged(progress: Float, asset: AssetTO) {}
            override fun onCancelled(asset: AssetTO) {}
            override fun onDeleted(asset: AssetTO) {}
            // Throws on whichever thread reports the error.
            override fun onDownloadError(asset: AssetTO) = throw AssertionError("download failed")
        }

        manager.downloadMovie(movie)
        // Up to 1000 passes of 10 ms each, idling the main looper so listener calls posted there
        // can run. return@repeat only skips the rest of a pass once finished is set.
        repeat(1000) {
            if (finished) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(true, finished)
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir("Movies"), "movies")
        // The finished file is named by the asset id.
        assertArrayEquals(video, File(dir, movie.id).readBytes())
        assertFalse(File(dir, "${movie.id}.temp").exists())
        assertEquals("Night Train", manager.readMetaData(movie)?.name)
        // The asset is read back from the database rather than taken from the object saved before
        // the download.
        assertNotEquals(-1, AssetTO.getFromID(movie.id)!!.downloadID)
    }
}
