/*
 * Tests the series screens on DatabaseTest data. An XtreamPanel server is started before and
 * stopped after each test, TMDB is answered by the TmdbStandIn rule, and frames are paced at 16
 * ms. openOnlySeries opens the drawer's series screen and its single playlist, which shows that
 * playlist's series and episodes. The tests cover refreshing an Xtream series' episodes from the
 * panel and browsing them by season, and showing and storing TMDB data with a selection that
 * survives rebinding. They also cover renaming a series through the selection bar's edit action.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.google.android.material.card.MaterialCardView
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.all
import com.quaberio.iptvstreamerpro.mobile.idle
import com.quaberio.iptvstreamerpro.mobile.openOnlyPlaylist
import com.quaberio.iptvstreamerpro.mobile.rows
import com.quaberio.iptvstreamerpro.mobile.search
import com.quaberio.iptvstreamerpro.mobile.textsIn
import com.quaberio.iptvstreamerpro.mobile.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.xtream.XtreamPanel
import java.time.Duration

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class SeriesScreenTest : DatabaseTest() {
    /**
     * One panel per test instance; its url feeds the provider saved in the Xtream test.
     */
    private val panel = XtreamPanel()
    @get:Rule
    val tmdb = TmdbStandIn()

    @Before
    fun startPanel() {
        panel.start()
        // Frames come every 16 ms of looper time, so animations play out over several idles.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stopPanel() {
        // Frees the panel's port for the next test.
        panel.stop()
    }

    /** The drawer's series, the only playlist, then its only series. */
    private fun openOnlySeries(): MainActivity {
        // More than one playlists list can be in the view tree, so the last one found is clicked.
        val main = openOnlyPlaylist(R.id.playlistFragmentSeries)
        (all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView).rows().single().performClick()
        // Lets the series' episodes screen open.
        idle(1)
        return main
    }

    @Test
    fun anXtreamSeriesImportsItsNewEpisodesAndShowsThemBySeason() {
        val provider = M3uFileTO.save(M3uFileTO(name = "Panel", url = "${panel.url}get.php", login = "demo", password = "demo",
            xtreamUrl = panel.url, isXtream = true, isActiv = true))!!
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider)
        // xtreamId "301" is the series id that the refresh asks the panel for.
        val serie = SerieTO.save(SerieTO(name = "Breaking Point", xtreamId = "301", providerID = provider.id, playlistID = shows.id))!!
        // Only S01 E01 exists locally; its tmdbID starts at -1 so the wait below can see it change
        // to 0.
        val first = AssetTO.save(asset("Breaking Point S01 E01", shows, 0, serie, 1).apply { tmdbID = -1 })!!

        val main = openOnlySeries()
        val episodes = all(main.window.decorView, R.id.episodes_recycler).single() as RecyclerView
        assertTrue(episodes.rows().flatMap { it.textsIn() }.contains("Breaking Point S01 E01"))

        // The screen looks each shown episode up on TMDB and stores it back (TMDB id 0: no match);
        // a refresh before that store would see the deleted episode written again.
        assertTrue(waitFor { AssetTO.getFromID(first.id)?.tmdbID == 0 })
        // Refresh asks the panel for the series' episodes
        (all(main.window.decorView, R.id.toolbar).last() as Toolbar).menu.performIdentifierAction(R.id.action_refresh, 0)
        // Lets the refresh confirmation dialog appear.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The list is rebuilt a second after the download, then the count shows.
        assertTrue(waitFor { idle(1); main.window.decorView.textsIn().contains(main.getString(R.string.episodes_nb_added, 2)) })
        // After the refresh, season 1 holds two episodes and season 2 holds one: three in all, of
        // which the message reports two as added.
        assertEquals(listOf(1 to 2, 2 to 1), SerieTO.loadEpisodesBySeason(serie.id).map { it.key to it.value.size }.sortedBy { it.first })
        // Rows without a next-season button are episodes, and the first list shows season 1's two.
        assertEquals(2, episodes.rows().count { it.findViewById<View>(R.id.nextSeasonButton) == null })

        // The season header opens the seasons; season 2 shows its one episode
        episodes.rows().first().findViewById<View>(R.id.nextSeasonButton)!!.performClick()
        idle(1)
        // The seasons open in a list with one row per season, each named through series_season.
        val seasons = (all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView).rows()
        assertEquals(listOf(1, 2).map { main.getString(R.string.series_season, it) }, seasons.map { it.findViewById<TextView>(R.id.playlist_name)!!.text.toString() })
        seasons[1].performClick()
        idle(1)
        // The newest episodes list is season 2's.
        val season2 = all(main.window.decorView, R.id.episodes_recycler).last() as RecyclerView
        // Its header names season 2 and it has exactly one episode row.
        assertTrue(season2.rows().flatMap { it.textsIn() }.contains(main.getString(R.string.series_season, 2)))
        assertEquals(1, season2.rows().count { it.findViewById<View>(R.id.nextSeasonButton) == null })
    }

    /** TMDB side: the series screen finds the series on TMDB and shows its data, and stores its episode's. */
    @Test
    fun aSeriesScreenShowsTheSeriesTmdbDataAndStoresItsEpisodes() {
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider("A"))
        val serie = serie("Northern Lights", shows)
        // Saved as season 1, episode 1; that episode's TMDB overview is expected on screen below.
        val episode = AssetTO.save(asset("Northern Lights S01 E01", shows, 0, serie, 1).apply { this.episode = 1 })!!
        val main = openOnlySeries()
        // Genres, rating and overview of TMDB's series, and the episode's overview
        assertTrue(waitFor { main.window.decorView.textsIn().containsAll(listOf("Drama, Crime", "8.1",
            "A detective returns to the town she left twenty years ago.", "Hale is called to a body on the ice.")) })
        // The episode is stored with TMDB id 2001 and data that includes its title.
        assertTrue(waitFor { AssetTO.getFromID(episode.id)!!.let { it.tmdbID == 2001 && it.tmdbData?.contains("Homecoming") == true } })

        // A selected episode's row shows its check again when it is bound anew, as after a scroll
        (all(main.window.decorView, R.id.toolbar).last() as Toolbar).menu.performIdentifierAction(R.id.action_select, 0)
        // Lets selection mode start before the row is clicked.
        idle()
        val episodes = all(main.window.decorView, R.id.episodes_recycler).single() as RecyclerView
        // The single episode row, told apart from the season header because it has no next-season
        // button.
        fun row() = episodes.rows().single { it.findViewById<View>(R.id.nextSeasonButton) == null }
        row().performClick()
        // Rebinds every row as a scroll would, so the check must come from the kept selection and
        // not from the old view state.
        episodes.adapter!!.notifyDataSetChanged()
        idle()
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.checkbox_checked)!!.visibility)
    }

    @Test
    fun aSeriesIsRenamedFromTheSelectionBar() {
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider("A"))
        // Created together with "Another" in the same playlist, so the filter below has something
        // to hide.
        val serie = serie("Old name", shows, 1)
        serie("Another", shows)
        val main = openOnlyPlaylist(R.id.playlistFragmentSeries)
        val toolbar = all(main.window.decorView, R.id.toolbar).last() as Toolbar
        // Filters by "old" through the search in the toolbar of the select action, which leaves
        // only Old name.
        toolbar.search(R.id.action_select, "old")
        idle()
        // Enters selection mode on the filtered list.
        toolbar.menu.performIdentifierAction(R.id.action_select, 0)
        idle()
        val list = all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView
        list.rows().single().performClick()
        idle()
        // Selected while filtered, it keeps its border when the filter is cleared
        toolbar.search(R.id.action_select, "")
        idle()
        // After the filter is cleared, Another keeps the plain border colour and Old name has the
        // app colour, in the order Another then Old name.
        assertEquals(listOf(false to main.getColor(R.color.cell_border_color), true to main.getColor(R.color.app_color)),
            list.rows().map { ("Old name" in it.textsIn()) to it.findViewById<MaterialCardView>(R.id.card_image_holder)!!.strokeColor })
        // A local helper that hides the imported all for fragments: it returns a fragment together
        // with all its descendants.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        // The selection handler is a private field, read by reflection to reach its action mode,
        // so renaming that field breaks this lookup.
        val mode = main.supportFragmentManager.fragments.flatMap { all(it) }
            .filterIsInstance<SeriesListFragment>().single().let { f ->
                SeriesListFragment::class.java.getDeclaredField("recyclerSelectionHandler").apply { isAccessible = true }.get(f)
            }.let { it as com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler }.myActionMode!!
        // The action mode's edit item opens the series' edit form.
        mode.menu.performIdentifierAction(R.id.action_edit, 0)
        idle(1)
        // The last playlist_name view is the form's name field, a TextInputLayout.
        val name = all(main.window.decorView, R.id.playlist_name).last() as com.google.android.material.textfield.TextInputLayout
        name.editText!!.setText("New name")
        (all(main.window.decorView, R.id.toolbar).last() as Toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        // The new name is stored only after the save has been confirmed in the dialog.
        assertEquals("New name", SerieTO.getFromID(serie.id)?.name)
    }
}
