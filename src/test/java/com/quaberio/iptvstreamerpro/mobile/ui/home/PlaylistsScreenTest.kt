package com.quaberio.iptvstreamerpro.mobile.ui.home

import androidx.appcompat.app.AppCompatActivity
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.texts
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.waitUntil
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.views
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Before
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
class PlaylistsScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun content() {
        RealmInit.directory = folder.root.path
        val a = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        val b = M3uFileTO.save(M3uFileTO(name = "B", url = "http://localhost/b.m3u", isActiv = false))!!
        fun playlist(name: String, type: PlaylistTO.Type, provider: M3uFileTO?, sort: Int = 0) =
            PlaylistTO.save(PlaylistTO(name = name, type = type, sort = sort, providerID = provider?.id))!!
        playlist("Sport", PlaylistTO.Type.LIVE, a, 1)
        playlist("News", PlaylistTO.Type.LIVE, a, 0)
        playlist("Other", PlaylistTO.Type.LIVE, b)
        playlist("Films", PlaylistTO.Type.MOVIE, a)
        playlist("Shows", PlaylistTO.Type.SERIES, a)
        playlist("Mine", PlaylistTO.Type.LIVE, null)
    }

    /** Job 6 (phone): the bottom bar and the drawer show the playlists of each kind. */
    @Test
    fun bottomBarAndDrawerBrowsePlaylistsByKind() {
        val activity = Screens.start() as AppCompatActivity
        val root = activity.window.decorView
        fun shown() = texts(root, R.id.playlist_name)
        waitUntil { shown().isNotEmpty() }
        assertEquals(listOf("News", "Sport"), shown())
        assertEquals("Live", activity.supportActionBar!!.title)

        val bar = activity.findViewById<android.view.ViewGroup>(R.id.bottomify_nav)!!
        bar.getChildAt(2).performClick()
        waitUntil { shown() == listOf("Films") }
        bar.getChildAt(3).performClick()
        waitUntil { shown() == listOf("Shows") }
        bar.getChildAt(0).performClick()
        waitUntil { shown() == listOf("Mine") }
        assertEquals("Favorites", activity.supportActionBar!!.title)

        activity.findViewById<android.view.View>(R.id.playlistFragmentMovies)!!.performClick()
        waitUntil { shown() == listOf("Films") }
        assertEquals("Movies", activity.supportActionBar!!.title)
    }

}
