/*
 * Checks the phone's playlist screen: browsing playlists by kind from the bottom bar and the
 * drawer, keeping a selection across a search filter, and creating and then deleting the first
 * favourites list. The @Before step seeds a fresh store with two providers, one active and one
 * not, and with playlists of each type, including a live list with no provider. The second test
 * clears the favourites first and runs a local HTTP server for the icon URL, so that step needs no
 * outside network.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home

import androidx.appcompat.app.AppCompatActivity
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.texts
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.waitUntil
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.views
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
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
        // Each test gets an empty store in its own temporary folder before the seeding.
        RealmInit.directory = folder.root.path
        val a = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        // B is inactive, and its only playlist, Other, is expected in no list the first test
        // shows.
        val b = M3uFileTO.save(M3uFileTO(name = "B", url = "http://localhost/b.m3u", isActiv = false))!!
        fun playlist(name: String, type: PlaylistTO.Type, provider: M3uFileTO?, sort: Int = 0) =
            PlaylistTO.save(PlaylistTO(name = name, type = type, sort = sort, providerID = provider?.id))!!
        // Sport is saved before News but with sort 1, so the live order News, Sport comes from the
        // sort and not from the save order.
        playlist("Sport", PlaylistTO.Type.LIVE, a, 1)
        playlist("News", PlaylistTO.Type.LIVE, a, 0)
        playlist("Other", PlaylistTO.Type.LIVE, b)
        playlist("Films", PlaylistTO.Type.MOVIE, a)
        playlist("Shows", PlaylistTO.Type.SERIES, a)
        // Mine has no provider, and the first test expects it under the Favorites tab.
        playlist("Mine", PlaylistTO.Type.LIVE, null)
    }

    /** Phone: the bottom bar and the drawer show the playlists of each kind. */
    @Test
    fun bottomBarAndDrawerBrowsePlaylistsByKind() {
        val activity = Screens.start() as AppCompatActivity
        val root = activity.window.decorView
        fun shown() = texts(root, R.id.playlist_name)
        waitUntil { shown().isNotEmpty() }
        // Only the active provider's live lists appear; Other, from inactive B, is absent.
        assertEquals(listOf("News", "Sport"), shown())
        assertEquals("Live", activity.supportActionBar!!.title)

        // Children of the bottom bar by index: 0 is Favorites, 2 is Movies and 3 is Series. Index
        // 1 is not clicked here.
        val bar = activity.findViewById<android.view.ViewGroup>(R.id.bottomify_nav)!!
        bar.getChildAt(2).performClick()
        waitUntil { shown() == listOf("Films") }
        bar.getChildAt(3).performClick()
        waitUntil { shown() == listOf("Shows") }
        bar.getChildAt(0).performClick()
        waitUntil { shown() == listOf("Mine") }
        assertEquals("Favorites", activity.supportActionBar!!.title)

        // The drawer entries lead to the same lists and set the action bar title, which is checked
        // here for Movies.
        activity.findViewById<android.view.View>(R.id.playlistFragmentMovies)!!.performClick()
        waitUntil { shown() == listOf("Films") }
        assertEquals("Movies", activity.supportActionBar!!.title)

        // Sport, selected while filtered, keeps its mark when the filter is cleared
        activity.findViewById<android.view.View>(R.id.playlistFragmentLive)!!.performClick()
        waitUntil { shown() == listOf("News", "Sport") }
        // The playlists' toolbar is looked up again on each call, picked among all toolbars by its
        // select item.
        fun toolbar() = views(root).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_select) != null }
        val search = toolbar().menu.findItem(R.id.action_search).apply { expandActionView() }.actionView as SearchView
        // The query "sport" differs in case from the name "Sport" and must still match it.
        search.setQuery("sport", false)
        waitUntil { shown() == listOf("Sport") }
        toolbar().menu.performIdentifierAction(R.id.action_select, 0)
        Screens.idle(1)
        Screens.row(root, "Sport").performClick()
        search.setQuery("", false)
        waitUntil { shown() == listOf("News", "Sport") }
        // The check mark follows the selection kept across the filter: News is not marked, Sport
        // is.
        assertEquals(listOf(false, true), shown().map { Screens.row(root, it).findViewById<android.view.View>(R.id.checkbox_checked)!!.isShown })
    }

    /** Phone: the first favourites list, with a name and an icon URL; the toolbar's select then deletes it in the same screen. */
    @Test
    fun firstFavouritesListIsCreatedThenDeletedBySelection() {
        // The bytes the server returns for every request, sent with an image/png type.
        val png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // icon URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            // Removes the seeded Mine and any other favourites, so the empty state with its add
            // button shows.
            PlaylistTO.deleteAllFavorites()
            val activity = Screens.start() as AppCompatActivity
            val root = activity.window.decorView
            fun shown() = texts(root, R.id.playlist_name)
            fun toolbarWith(item: Int) = views(root).filterIsInstance<Toolbar>().first { it.menu.findItem(item) != null }
            fun selectAndSearch() = listOf(R.id.action_select, R.id.action_search).map { toolbarWith(it).menu.findItem(it).isVisible }
            activity.findViewById<android.view.ViewGroup>(R.id.bottomify_nav)!!.getChildAt(0).performClick()
            waitUntil { texts(root, R.id.no_content_button) == listOf(activity.getString(R.string.no_content_add_playlist_live)) }
            // With no lists at all, both the select and the search actions are hidden.
            assertEquals(listOf(listOf<String>(), listOf(false, false)), listOf(shown(), selectAndSearch()))

            toolbarWith(R.id.action_add).menu.performIdentifierAction(R.id.action_add, 0)
            Screens.idle(1)
            // The last fragment is taken to be the add sheet, and its texts must be exactly the
            // three kinds.
            val sheet = activity.supportFragmentManager.fragments.last().requireView()
            assertEquals(listOf("Live", "Movies", "Series"), views(sheet).filterIsInstance<android.widget.TextView>().map { it.text.toString() })
            sheet.findViewById<android.view.View>(R.id.addPlaylistSeries)!!.performClick()
            Screens.idle(1)
            Launch.frames(activity)
            views(root).filterIsInstance<TextInputLayout>().first { it.id == R.id.playlist_name }.editText!!.setText("Kids")
            views(root).first { it.id == R.id.icon_import_button }.performClick()
            Screens.idle(1)
            val iconDialog = ShadowDialog.getLatestDialog()
            // The server answers every path alike, so only the port matters to it; the full URL is
            // checked later as the stored icon.
            val iconUrl = "http://127.0.0.1:${server.address.port}/kids.png"
            iconDialog.findViewById<TextInputLayout>(R.id.iconUrl)!!.editText!!.setText(iconUrl)
            iconDialog.findViewById<android.view.View>(R.id.pos_button)!!.performClick()
            // Save is pressed only after the icon dialog has closed.
            waitUntil { !iconDialog.isShowing }
            toolbarWith(R.id.action_save).menu.performIdentifierAction(R.id.action_save, 0)
            Screens.idle(1)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // The new list opens at once in the same activity (no relaunch); back shows it in the list.
            waitUntil { texts(root, R.id.toolbarTitle) == listOf("Kids") }
            Launch.frames(activity)
            assertEquals(false, activity.isFinishing)
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { shown() == listOf("Kids") }
            Launch.frames(activity)
            // After back, the activity must still be running and the sliding pane must be closed.
            assertEquals(listOf(false, false), listOf(activity.isFinishing, views(root).filterIsInstance<SlidingPaneLayout>().single().isOpen))
            val kids = PlaylistTO.getAllFavorites().single { it.name == "Kids" }
            // The sheet's choice sets the type to SERIES, the typed URL is kept as the icon, and
            // the first list gets sort 0.
            assertEquals(listOf(PlaylistTO.Type.SERIES, iconUrl, 0), listOf(kids.type, kids.iconUrl, kids.sort))
            // Once a list exists, the select and search actions become visible.
            assertEquals(listOf(true, true), selectAndSearch())

            toolbarWith(R.id.action_select).menu.performIdentifierAction(R.id.action_select, 0)
            Screens.idle(1)
            Screens.row(root, "Kids").performClick()
            // Several views may carry the delete id, so only the shown one is clicked.
            views(root).first { it.id == R.id.action_delete && it.isShown }.performClick()
            Screens.idle(1)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { PlaylistTO.getAllFavorites().isEmpty() }
            assertEquals(listOf<String>(), shown())
        } finally {
            // Stopped in finally so that a failed assertion still frees the port.
            server.stop(0)
        }
    }
}
