package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.paulrybitskyi.persistentsearchview.PersistentSearchView
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.*
import com.volcaniccoder.bottomify.BottomifyNavigationView
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class SearchScreenTest : DatabaseTest() {
    @Test
    fun searchShowsEachKindOfResult() {
        val a = provider("A")
        val news = playlist("Star news", PlaylistTO.Type.LIVE, a)
        (1..12).forEach { asset("Star $it", news, it) }
        asset("Star film", playlist("Films", PlaylistTO.Type.MOVIE, a))
        serie("Star show", playlist("Shows", PlaylistTO.Type.SERIES, a))
        asset("Other", news, 13)

        val main = startPhone()
        main.findViewById<BottomifyNavigationView>(R.id.bottomify_nav)!!.getChildAt(4).performClick()
        idle(1)
        val search = main.findViewById<PersistentSearchView>(R.id.persistentSearchView)!!
        search.all().filterIsInstance<EditText>().single().let {
            it.setText("star")
            it.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        val results = main.findViewById<RecyclerView>(R.id.search_recycler)!!
        fun shown() = results.rows().flatMap { it.textsIn() }
        waitFor { shown().containsAll(listOf("Star film", "Star show")) }
        // a header for each kind with its count, then up to 9 of its items
        val texts = shown()
        assertEquals(listOf("Playlist title (1)", "Live (12)", "Movies (1)", "Series (1)"), texts.filter { it.endsWith(")") })
        assertEquals(listOf(1, 9, 1, 1), results.all().filterIsInstance<RecyclerView>().filter { it !== results }.map { it.adapter!!.itemCount })
    }
}
