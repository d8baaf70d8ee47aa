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
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.google.android.material.navigation.NavigationView
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.all
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.idle
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.rows
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.startPhone
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.textsIn
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesScreenTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.tmdb.TmdbApiServer
import standin.xtream.XtreamPanel
import java.time.Duration

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class SeriesScreenTest : DatabaseTest() {
    private val panel = XtreamPanel()
    private val tmdb = TmdbApiServer.start()

    @Before
    fun startPanel() {
        panel.start()
        System.setProperty("tmdb.baseUrl", TmdbApiServer.baseUrl(tmdb))
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stopPanel() {
        panel.stop()
        TmdbUtils.close()
        tmdb.stop(0)
        System.clearProperty("tmdb.baseUrl")
    }

    @Test
    fun aSeriesIsRenamedFromTheSelectionBar() {
        val shows = playlist("Shows", PlaylistTO.Type.SERIES, provider("A"))
        val serie = serie("Old name", shows)
        val main = startPhone()
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.playlistFragmentSeries, 0)
        idle(1)
        (all(main.window.decorView, R.id.playlist_recycler).first() as RecyclerView).rows().single().performClick()
        idle(1)
        (all(main.window.decorView, R.id.toolbar).last() as Toolbar).menu.performIdentifierAction(R.id.action_select, 0)
        idle()
        (all(main.window.decorView, R.id.playlist_recycler).last() as RecyclerView).rows().single().performClick()
        idle()
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        val mode = main.supportFragmentManager.fragments.flatMap { all(it) }
            .filterIsInstance<SeriesListFragment>().single().let { f ->
                SeriesListFragment::class.java.getDeclaredField("recyclerSelectionHandler").apply { isAccessible = true }.get(f)
            }.let { it as com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler }.myActionMode!!
        mode.menu.performIdentifierAction(R.id.action_edit, 0)
        idle(1)
        val name = all(main.window.decorView, R.id.playlist_name).last() as com.google.android.material.textfield.TextInputLayout
        name.editText!!.setText("New name")
        (all(main.window.decorView, R.id.toolbar).last() as Toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals("New name", SerieTO.getFromID(serie.id)?.name)
    }
}
