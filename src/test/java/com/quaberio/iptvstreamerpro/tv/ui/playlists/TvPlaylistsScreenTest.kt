/*
 * Exercises the TV home menu cards and the favourites options against playlists saved before each
 * test. content() creates one active provider with two live playlists saved against their sort
 * order, a movie playlist, a series playlist and a live playlist without a provider. The expected
 * lists show that sort decides the order and that the provider-less list is what the favourites
 * card shows. The screens are driven through the Screens helpers, which mostly wait on visible
 * texts rather than on fixed delays.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.content.Intent
import android.widget.TextView
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.texts
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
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
class TvPlaylistsScreenTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun content() {
        RealmInit.directory = folder.root.path
        val a = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        fun playlist(name: String, type: PlaylistTO.Type, provider: M3uFileTO?, sort: Int = 0) =
            PlaylistTO.save(PlaylistTO(name = name, type = type, sort = sort, providerID = provider?.id))!!
        // Sport is saved first with sort 1 and News second with sort 0, so the expected order
        // News, Sport can only come from sorting, not from insertion.
        playlist("Sport", PlaylistTO.Type.LIVE, a, 1)
        playlist("News", PlaylistTO.Type.LIVE, a, 0)
        playlist("Films", PlaylistTO.Type.MOVIE, a)
        playlist("Shows", PlaylistTO.Type.SERIES, a)
        // Mine has no provider; it is expected only under Favorites and is absent from the live
        // card even though its type is LIVE.
        playlist("Mine", PlaylistTO.Type.LIVE, null)
    }

    /** TV: each home menu card opens the playlists of its kind. */
    @Test
    fun homeCardsBrowsePlaylistsByKind() {
        val activity = Screens.start(Intent.CATEGORY_LEANBACK_LAUNCHER)
        val root = activity.window.decorView
        // Opens a card, waits for playlist names, checks the title, reads the names, then goes
        // back and waits for the home cards, so each call starts from home.
        fun open(card: Int, title: String): List<String> {
            activity.findViewById<android.view.View>(card)!!.performClick()
            waitUntil { texts(root, R.id.playlist_name).isNotEmpty() }
            assertEquals(title, activity.findViewById<TextView>(R.id.fragmentTitle)!!.text)
            // also returns the names that were read before going back.
            return texts(root, R.id.playlist_name).also {
                (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                waitUntil { activity.findViewById<android.view.View>(R.id.liveCard) != null }
            }
        }
        assertEquals(listOf("News", "Sport"), open(R.id.liveCard, "Live"))
        assertEquals(listOf("Films"), open(R.id.moviesCard, "Movies"))
        assertEquals(listOf("Shows"), open(R.id.seriesCard, "Series"))
        assertEquals(listOf("Mine"), open(R.id.favoritesCard, "Favorites"))
    }

    /** TV: a long press on a favourites list offers duplicate and delete. */
    @Test
    fun favouritesListIsDuplicatedAndDeletedFromItsOptions() {
        val activity = Screens.start(Intent.CATEGORY_LEANBACK_LAUNCHER)
        val root = activity.window.decorView
        fun shown() = texts(root, R.id.playlist_name)
        // Finds an option row in the most recently shown dialog, which is the one the long press
        // opened.
        fun option(title: String) = Screens.row(ShadowDialog.getLatestDialog().window!!.decorView, title)
        activity.findViewById<android.view.View>(R.id.favoritesCard)!!.performClick()
        waitUntil { shown() == listOf("Mine") }

        Screens.row(root, "Mine").performLongClick()
        Screens.idle(1)
        option("Playlist duplicate").performClick()
        waitUntil { shown() == listOf("Mine", "Mine") }
        // The copy is expected to be the last entry of getAllFavorites; the final check confirms
        // that this id is the one that survives.
        val copy = PlaylistTO.getAllFavorites().map { it.id }.last()

        Screens.row(root, "Mine").performLongClick()
        Screens.idle(1)
        // The first Delete opens a confirmation, whose own Delete button performs the deletion, so
        // it is pressed twice with an idle in between.
        option("Delete").performClick()
        Screens.idle(1)
        option("Delete").performClick()
        // After the original is deleted, only the copy remains and its sort is renumbered to 0.
        waitUntil { PlaylistTO.getAllFavorites().map { it.id to it.sort } == listOf(copy to 0) }
        assertEquals(listOf("Mine"), shown())
    }
}
