/*
 * Tests the phone's search screen, reached from the fifth item of the bottom navigation, on data
 * saved through the DatabaseTest helpers, with TMDB answered by the TmdbStandIn rule. The first
 * test searches for a word that matches nothing. It then searches for a word that matches a live
 * playlist, a channel, twelve movies and a series, and follows show all into one movie's details
 * and back. The second test turns on PIN control and checks that a series from a protected
 * playlist asks for the PIN instead of opening its episodes.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.paulrybitskyi.persistentsearchview.PersistentSearchView
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.*
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesDetailFragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SerieEpisodesFragment
import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.DetailContainer
import com.volcaniccoder.bottomify.BottomifyNavigationView
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class SearchScreenTest : DatabaseTest() {
    // a movie's details look it up on TMDB
    @get:Rule
    val tmdb = TmdbStandIn()

    @Test
    fun searchShowsEachKindOfResultAndShowAllListsAllOfOne() {
        // Every item meant to be found contains "star", and "Other" does not.
        val a = provider("A")
        // The playlist's own name also contains "star", which gives the playlist-title section of
        // the results.
        val news = playlist("Star news", PlaylistTO.Type.LIVE, a)
        asset("Star channel", news)
        asset("Other", news, 1)
        val films = playlist("Films", PlaylistTO.Type.MOVIE, a)
        (1..12).forEach { asset("Star film $it", films, it) }
        // The series sits in its own series playlist under the same provider.
        serie("Star show", playlist("Shows", PlaylistTO.Type.SERIES, a))

        val main = startPhone()
        // The fifth child of the bottom bar opens the search screen.
        main.findViewById<BottomifyNavigationView>(R.id.bottomify_nav)!!.getChildAt(4).performClick()
        idle(1)
        val search = main.findViewById<PersistentSearchView>(R.id.persistentSearchView)!!
        // Puts the word into the search view's only EditText and fires the search editor action to
        // submit it.
        fun find(word: String) = search.all().filterIsInstance<EditText>().single().let {
            it.setText(word)
            it.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // a word that matches nothing
        find("nowhere")
        val noItemFound = main.findViewById<View>(R.id.no_item_found)!!
        // A search with no results shows the no-item view.
        waitFor(60) { noItemFound.visibility == View.VISIBLE }

        find("star")
        val results = main.findViewById<RecyclerView>(R.id.search_recycler)!!
        fun shown() = results.rows().flatMap { it.textsIn() }
        waitFor(60) { shown().containsAll(listOf("Star channel", "Star show")) }
        // The empty view hides again once results arrive.
        assertEquals(View.GONE, noItemFound.visibility)
        // a header for each kind with its count, then up to 9 of its items
        val texts = shown()
        // Section headers are the texts that end in ")", each with its full count, in the order
        // playlist title, live, movies, series.
        assertEquals(listOf("Playlist title (1)", "Live (1)", "Movies (12)", "Series (1)"), texts.filter { it.endsWith(")") })
        // The inner list of each section, not counting the outer results list, holds at most 9
        // items: the Movies list shows 9 of its 12.
        assertEquals(listOf(1, 1, 9, 1), results.all().filterIsInstance<RecyclerView>().filter { it !== results }.map { it.adapter!!.itemCount })

        // "show all" lists every movie found, in the detail pane, with a back arrow as the panes are not split
        Screens.row(results, "Movies (12)").findViewById<View>(R.id.showAllButton)!!.performClick()
        val films12 = (1..12).map { "Star film $it" }
        // Fragments at every nesting level, since the detail pane's screens are child fragments.
        fun screens() = PhoneStart.all(main.supportFragmentManager.fragments)
        // The rows of the newest ShowAllFragment, or an empty list while none is shown.
        fun listed() = screens().filterIsInstance<ShowAllFragment>().lastOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.recyclerView)?.rows().orEmpty().flatMap { it.textsIn() }
        waitFor(60) { listed().containsAll(films12) }
        // Its view is a DetailContainer, whose toolbar carries the back arrow.
        val showAll = screens().filterIsInstance<ShowAllFragment>().last().requireView() as DetailContainer
        assertNotNull(showAll.toolbar.navigationIcon)

        // one of them opens its details; their back arrow lists them all again
        Screens.row(showAll, "Star film 3").performClick()
        // Waits until the chosen film's details are resumed and not merely added, so they are on
        // screen.
        waitFor(60) { screens().filterIsInstance<MoviesDetailFragment>().any { it.isResumed && it.args.movie.name == "Star film 3" } }
        val details = screens().filterIsInstance<MoviesDetailFragment>().last().requireView() as DetailContainer
        // The first ImageButton in the details' toolbar is its back arrow.
        details.toolbar.all().first { it is ImageButton }.performClick()
        // Going back lists all twelve films again.
        waitFor(60) { listed().containsAll(films12) }
    }

    /** A series found in a locked playlist asks for the PIN before its episodes open. */
    @Test
    fun aSeriesInALockedPlaylistAsksForThePin() {
        // A protected series playlist saved without a provider; the lock is tested with the PIN
        // control preference, which is set next.
        serie("Star show", PlaylistTO.save(PlaylistTO(name = "Shows", type = PlaylistTO.Type.SERIES, isProtected = true))!!)
        val main = startPhone()
        // commit writes synchronously, so the preference is in place before the search runs.
        main.getSharedPreferences(main.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
            .putBoolean(main.getString(R.string.shared_preferences_pin_control), true).commit()
        main.findViewById<BottomifyNavigationView>(R.id.bottomify_nav)!!.getChildAt(4).performClick()
        idle(1)
        main.findViewById<PersistentSearchView>(R.id.persistentSearchView)!!.all().filterIsInstance<EditText>().single().let {
            it.setText("star")
            it.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        val results = main.findViewById<RecyclerView>(R.id.search_recycler)!!
        waitFor(60) { results.rows().flatMap { it.textsIn() }.contains("Star show") }
        Screens.row(results, "Star show").performClick()
        // Lets the click's PIN prompt appear.
        idle(2)
        assertNotNull(main.findViewById<View>(R.id.pin_title))
        // No episodes screen was created at any fragment level.
        assertTrue(PhoneStart.all(main.supportFragmentManager.fragments).none { it is SerieEpisodesFragment })
    }
}
