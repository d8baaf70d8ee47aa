package com.quaberio.iptvstreamerpro.mobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.google.android.material.navigation.NavigationView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.robolectric.Shadows.shadowOf

/** The phone program from its launcher entry (splash, then MainActivity), as AppStartTest starts it. */
object PhoneStart {
    fun start(): MainActivity {
        // As on a device, an activity's context has a display (the bottom sheets size themselves by it).
        System.setProperty("robolectric.createActivityContexts", "true")
        return Screens.start() as MainActivity
    }

    /** Runs the main looper until [until] holds, at most [seconds]. */
    fun idle(seconds: Int = 1, until: () -> Boolean = { false }) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
    }

    inline fun <reified F : Fragment> FragmentActivity.shown(): F = all(supportFragmentManager.fragments).filterIsInstance<F>().last()

    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> if (view.isShown) listOf(view.text.toString()) else listOf()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Serves an XMLTV guide on localhost: channel News.uk with Headlines from an hour ago for two hours, then Weather for an hour. */
    fun guideServer(): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        val format = SimpleDateFormat("yyyyMMddHHmmss Z")
        val now = System.currentTimeMillis()
        createContext("/guide.xml") { exchange ->
            val body = """<?xml version="1.0" encoding="UTF-8"?><tv>
                <channel id="News.uk"><display-name>News</display-name></channel>
                <programme start="${format.format(Date(now - 3_600_000))}" stop="${format.format(Date(now + 3_600_000))}" channel="News.uk"><title>Headlines</title></programme>
                <programme start="${format.format(Date(now + 3_600_000))}" stop="${format.format(Date(now + 7_200_000))}" channel="News.uk"><title>Weather</title></programme>
                </tv>""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/xml")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    fun HttpServer.url(path: String) = "http://127.0.0.1:${address.port}$path"

    /** An active provider's live playlist "News channels" (News HD on guide channel news.UK, then Cooking) and the guide of [guideServer] imported; then [block]. */
    fun withLivePlaylistAndGuide(block: () -> Unit) {
        val provider = M3uFileTO.save(M3uFileTO(name = "Mine", url = "http://localhost/mine.m3u", isActiv = true))!!
        val playlist = PlaylistTO.save(PlaylistTO(name = "News channels", type = PlaylistTO.Type.LIVE, providerID = provider.id))!!
        AssetTO.save(AssetTO(name = "News HD", xmltvChannelID = "news.UK", url = "http://localhost/news.ts", providerID = provider.id, playlistID = playlist.id))
        AssetTO.save(AssetTO(name = "Cooking", sort = 1, url = "http://localhost/cooking.ts", providerID = provider.id, playlistID = playlist.id))
        val server = guideServer()
        try {
            val guide = XMLTVFileTO.save(XMLTVFileTO(autoUpdate = true, name = "Guide", fileURL = server.url("/guide.xml"), state = XMLTVFileTO.State.LOADING))!!
            XMLTVFileDownloader(guide.id, null).downloadFile(guide.fileURL)
            idle(10) { XMLTVFileTO.getFromID(guide.id!!)?.state == XMLTVFileTO.State.UPDATED }
            block()
        } finally {
            server.stop(0)
        }
    }
}

/** Starts the phone app from its launcher intent (splash, then MainActivity), as AppStartTest does. */
fun startPhone(): MainActivity = PhoneStart.start()

/** Starts the phone app, picks the drawer's playlist type [drawerItem] and opens its only playlist. */
fun openOnlyPlaylist(drawerItem: Int): MainActivity {
    val main = startPhone()
    main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(drawerItem, 0)
    idle(1)
    (all(main.window.decorView, R.id.playlist_recycler).first() as RecyclerView).rows().single().performClick()
    idle(1)
    return main
}

fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Idles the main looper until [condition] holds; fails after [seconds]. */
fun waitFor(seconds: Int = 10, condition: () -> Boolean): Boolean {
    repeat(seconds * 20) {
        idle()
        if (condition()) return true
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** Lays out a list the way a screen would so that its rows exist. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.text(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

fun View.textsIn(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }

/** Opens the search field of the toolbar whose menu holds [menuItem] and types [query] into it. */
fun View.search(menuItem: Int, query: String) {
    val toolbar = toolbarWith(menuItem)
    val item = toolbar.menu.findItem(R.id.action_search)
    item.expandActionView()
    idle()
    (item.actionView as SearchView).setQuery(query, false)
}

fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else listOf()

/** The views with this id under [view], in layout order. */
fun all(view: View, id: Int): List<View> = view.all().filter { it.id == id }

fun View.toolbarWith(menuItem: Int) = all().filterIsInstance<Toolbar>().single { it.menu.findItem(menuItem) != null }
