/*
 * Exercises the movie detail pane against TMDB answers served by the TmdbStandIn rule in US
 * English. openMovie saves one movie in a single movie playlist, opens it and waits until its TMDB
 * overview shows, and both tests start from there. One test checks the TMDB data shown and the id
 * stored, then picks a different match through a TMDB page opened in a web view. The other starts
 * the trailer and checks that the YouTube player is told to load the video.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.all
import com.quaberio.iptvstreamerpro.mobile.idle
import com.quaberio.iptvstreamerpro.mobile.openOnlyPlaylist
import com.quaberio.iptvstreamerpro.mobile.rows
import com.quaberio.iptvstreamerpro.mobile.textsIn
import com.quaberio.iptvstreamerpro.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.util.Locale

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class MoviesScreenTest : DatabaseTest() {
    /**
     * Answers the app's TMDB requests in the US locale; every TMDB text and id expected below
     * comes from these answers.
     */
    @get:Rule
    val tmdb = TmdbStandIn(Locale.US)

    @Before
    fun frames() {
        // frames at a display's pace, so a running animation does not hold the looper in one idle
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private fun openMovie(): MainActivity {
        // The only playlist and, on the next line, the only asset, so the later getAll().single()
        // calls find exactly this movie.
        val movies = playlist("Cinema", PlaylistTO.Type.MOVIE, provider("A"))
        AssetTO.save(AssetTO(name = "Night Train", year = 2019, url = "http://localhost/nt.mkv", providerID = movies.providerID, playlistID = movies.id))
        // Opens the drawer's movie screen, which lists this single playlist.
        val main = openOnlyPlaylist(R.id.playlistFragmentMovies)
        // the movies of the playlist in the detail pane
        (all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView).rows().single().performClick()
        // The TMDB overview appearing shows that the lookup finished and the pane is filled.
        waitFor { main.window.decorView.textsIn().contains("Strangers in one sleeper car share a single secret.") }
        return main
    }

    @Test
    fun aMovieShowsItsTmdbDataAndAnotherMatchIsChosenById() {
        val main = openMovie()
        val texts = main.window.decorView.textsIn()
        // The release date, genre and runtime are joined into one text, and 7.4 is the rating.
        assertTrue(texts.containsAll(listOf("Night Train", "2019-10-02.Mystery.(1h 37m)", "7.4", "Lina Okafor", "Rose")))
        val stored = AssetTO.getAll().single()
        // The first match, 1002, is stored on the asset.
        assertEquals(1002, stored.tmdbID)

        // A long press on the TMDB icon offers another match; the user opens that film's TMDB page.
        main.findViewById<View>(R.id.tmdbIcon)!!.performLongClick()
        // Lets the long-press choice appear before its option is looked up.
        idle(1)
        // The other-match option may sit in a fragment's view or a child fragment's view, so both
        // levels are searched, and exactly one view must hold it.
        main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .mapNotNull { it.view?.findViewById<View>(R.id.other_tmdb) }.single().performClick()
        idle(1)
        val web = all(main.window.decorView, R.id.webView).single() as WebView
        // The search starts from the movie's name, with the space encoded as %20.
        assertEquals("https://www.themoviedb.org/search?query=Night%20Train", shadowOf(web).lastLoadedUrl)
        // Acts as if the user reached a film page; the app takes the new match, 1001, from this
        // page, as the wait below checks.
        shadowOf(web).webViewClient.onPageFinished(web, "https://www.themoviedb.org/movie/1001-night-train")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The new match is stored asynchronously, hence the wait; the overview then comes from
        // TMDB's data for 1001.
        waitFor { AssetTO.getAll().single().tmdbID == 1001 }
        assertEquals("A courier boards the last train out of the city.", AssetTO.getAll().single().tmdbOverview)
    }

    @Test
    fun theTrailerPlaysFromTheMoviesDetails() {
        val main = openMovie()
        main.findViewById<View>(R.id.youtubeIcon)!!.performClick()
        // Lets the trailer's player view attach before the network is reported.
        idle(1)
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports an available network to every registered callback, so any view waiting for
        // connectivity can go on.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
        val web = main.window.decorView.all().filterIsInstance<WebView>().single()
        // The player page calls back through this JavaScript interface; firing its two signals in
        // order acts out the IFrame API loading and then the player becoming ready.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        idle()
        // Once ready, the player is told to load the trailer's video id from 0.0 seconds.
        assertEquals("javascript:loadVideo('nt19en',0.0)", shadowOf(web).lastLoadedUrl)
    }
}
