/*
 * Drives provider management through the app's screens on the phone and the TV, with each test on
 * a fresh database folder and local HTTP servers for provider data. Every step rests on a few
 * helpers. roots and shown collect the visible views of the activity and of its showing dialogs.
 * await polls a condition while it advances the paused looper and draws a frame, and view, click,
 * type, press, drawer and confirm act on what is shown. Servers started by serveM3u or by an
 * XtreamPanel are kept in fields so stop can shut them after each test, and start must run before
 * any helper that reads activity.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.xtream.XtreamPanel

/** The provider jobs from the start on the phone (add by M3U URL or Xtream login, list, activate, refresh, delete) and the TV. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class ProvidersScreensTest {
    /**
     * Set only by serveM3u and left null otherwise, so stop shuts only what was started.
     */
    private var files: HttpServer? = null
    /**
     * Set only by the Xtream test.
     */
    private var panel: XtreamPanel? = null
    /**
     * Assigned by start; every view helper reads it, so a test calls start first.
     */
    private lateinit var activity: Activity
    /**
     * A 1×1 target for decorView.draw, so await can make the views draw without a real surface.
     */
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    @get:Rule val folder = TemporaryFolder()

    /**
     * A new subfolder for each test, set before start, so each test sees only the providers it
     * saves itself.
     */
    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    /**
     * stop(0) shuts the server without waiting for open exchanges.
     */
    @After fun stop() { files?.stop(0); panel?.stop() }

    private fun serveM3u(): String {
        // Three entries in three groups: News becomes a live playlist, Films a movie playlist and
        // Shows a series playlist, as addProviderByM3uUrl checks.
        val body = """
            #EXTM3U
            #EXTINF:-1 tvg-id="news.one" group-title="News",News One
            http://stream.example/live/1.ts
            #EXTINF:-1 group-title="Films",Heat Wave (1995)
            http://stream.example/movie/201.mkv
            #EXTINF:-1 group-title="Shows",Long Road S01 E01
            http://stream.example/series/401.mp4
            """.trimIndent().toByteArray()
        // Port 0 lets the system choose a free port, which is read back from address below; a
        // backlog of 0 uses the system default.
        files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/tv.m3u") { ex ->
                ex.responseHeaders.add("Content-Type", "audio/x-mpegurl")
                // The body length is sent first, so the whole body must be written before the
                // exchange is closed.
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body); ex.close()
            }
            start()
        }
        // The URL given to the import form, with the port that was chosen.
        return "http://127.0.0.1:${files!!.address.port}/tv.m3u"
    }

    /**
     * The launcher category starts the phone screens, and the TV test passes the leanback category
     * instead.
     */
    private fun start(category: String = Intent.CATEGORY_LAUNCHER) { activity = Screens.start(category) }

    /**
     * Runs the main looper's tasks that fall due within ms of looper time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    private fun <T> await(what: () -> T?): T {
        // A 60 s wall-clock limit, because the servers and background work run in real time and
        // not in looper time.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // A frame each time, as the screen draws them: the sliding pane moves only on draws.
            idle(100); activity.window.decorView.draw(frame)
            // A non-null result ends the wait and is returned; null keeps polling.
            what()?.let { return it }
            // Gives other threads real time to move on between rounds.
            Thread.sleep(20)
        }
        // The failure lists the visible texts, so the screen that was reached can be seen.
        throw AssertionError("timed out; shown: " + texts())
    }

    /**
     * The activity's window plus every dialog still showing; ShadowDialog also keeps dismissed
     * dialogs, hence the filter.
     */
    private fun roots(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun shown(v: View, into: MutableList<View>) {
        // A hidden view is skipped together with all its children.
        if (!v.isShown) return
        into.add(v)
        // Depth first, so a view comes before its children and a later window comes after an
        // earlier one; this order is what the lastOrNull lookups depend on.
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), into)
    }

    private fun views(): List<View> = mutableListOf<View>().also { l -> roots().forEach { shown(it, l) } }

    /** The shown view with this id (the last one: dialogs and detail panes lie on top). */
    private fun view(id: Int): View = await { views().lastOrNull { it.id == id } }

    /**
     * Half a second of looper time lets the navigation or dialog started by the click settle.
     */
    private fun click(id: Int) { view(id).performClick(); idle(500) }

    /**
     * The id names the TextInputLayout, so the text goes into its inner EditText.
     */
    private fun type(id: Int, text: String) { (view(id) as TextInputLayout).editText!!.setText(text) }

    private fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** Clicks the shown row or option that carries this label. */
    private fun press(label: String) {
        // The last match is taken, so a dialog's option wins over a text with the same label
        // behind it.
        var v: View = await { views().lastOrNull { it is TextView && it.text == label } }
        // Climbs to the first ancestor that has a click listener, since the label's TextView is
        // often not the clickable row; reaching the top without finding one ends in a cast
        // failure.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); idle(500)
    }

    private fun drawer(item: Int) {
        // Fires the drawer's menu item directly, without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(item, 0); idle(500)
    }

    /**
     * Waits for the newest dialog to show, then presses its positive button; the cast fails if
     * that dialog is not an AlertDialog.
     */
    private fun confirm() {
        (await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(500)
    }

    /** The no-content "add IPTV provider" button, then the providers screen's "import" button. */
    private fun openImport() {
        start()
        // Both buttons share the id no_content_button, so each step also matches the button's
        // text.
        await { views().firstOrNull { it.id == R.id.no_content_button && (it as TextView).text == activity.getString(R.string.no_content_add_iptv_provider) } }
            .performClick(); idle(500)
        await { views().firstOrNull { it.id == R.id.no_content_button && (it as TextView).text == activity.getString(R.string.m3u_import) } }
            .performClick(); idle(500)
        // Runs frames on the activity, because the pane that holds the form moves only on draws.
        Launch.frames(activity)
    }

    /**
     * After the import the form steps back twice: to the import choice, then, with nothing left to
     * go up to in the detail pane, the pane closes on the providers list of the same activity,
     * which lists the provider in place.
     */
    private fun awaitListed(name: String): M3uFileTO {
        // The closed pane counts only once the provider is also saved, so a closed state from
        // before the import does not end the wait.
        await { views().filterIsInstance<SlidingPaneLayout>().single().takeIf { !it.isOpen && M3uFileTO.getAll().any { p -> p.name == name } } }
        assertFalse(activity.isFinishing)
        await { texts().takeIf { name in it } }
        // single() also checks that the import created exactly one provider.
        return M3uFileTO.getAll().single()
    }

    @Test
    fun addProviderByM3uUrl() {
        val url = serveM3u()
        openImport()
        // button1 opens the M3U URL form; the Xtream test uses button2 for the login form.
        click(R.id.button1)
        type(R.id.file_name, "My list")
        type(R.id.url, url)
        click(R.id.import_button)

        val provider = awaitListed("My list")
        assertEquals(url, provider.url)
        // A newly imported provider is made active.
        assertTrue(provider.isActiv)
        // Maps each playlist's name to its type; if two playlists share a name, only the last one
        // is kept.
        val playlists = M3uFileTO.loadPlaylist(provider.id).associate { it.name to it.type }
        assertEquals(mapOf("News" to PlaylistTO.Type.LIVE, "Films" to PlaylistTO.Type.MOVIE, "Shows" to PlaylistTO.Type.SERIES), playlists)

        drawer(R.id.playlistFragmentLive)
        // The new live playlist is listed on the live screen.
        assertTrue(await { texts().takeIf { "News" in it } }.isNotEmpty())
    }

    @Test
    fun addProviderByXtreamLogin() {
        // The panel accepts the single login that is typed into the form below.
        panel = XtreamPanel(mapOf("demo" to "secret")).start()
        openImport()
        click(R.id.button2)
        type(R.id.file_name, "Panel")
        type(R.id.server, panel!!.url)
        type(R.id.login, "demo")
        type(R.id.password, "secret")
        click(R.id.import_button)

        val provider = awaitListed("Panel")
        // The panel's answer sets the stream extension and an expiry date in the future.
        assertEquals("ts", provider.selectedExtension)
        assertTrue(provider.expirationDate!!.time > System.currentTimeMillis())
        val playlists = M3uFileTO.loadPlaylist(provider.id).associateBy { it.name }
        assertEquals(setOf("News", "Sports", "Action", "Comedy", "Drama"), playlists.keys)
        // The series of the Drama category by name, sorted so that their order does not matter.
        assertEquals(listOf("Breaking Point", "Long Road"), PlaylistTO.loadSeries(playlists.getValue("Drama").id).mapNotNull { it.name }.sorted())

        drawer(R.id.playlistFragmentSeries)
        assertTrue(await { texts().takeIf { "Drama" in it } }.isNotEmpty())
    }

    @Test
    fun listActivateRefreshAndDeleteProviders() {
        val url = serveM3u()
        // Two providers on the same server URL, of which only First starts active.
        val first = M3uFileTO.save(M3uFileTO(name = "First", url = url, isActiv = true))!!
        val second = M3uFileTO.save(M3uFileTO(name = "Second", url = url, isActiv = false))!!
        start()
        drawer(R.id.nav_providers)
        val list = view(R.id.providers_recycler) as RecyclerView
        await { texts().takeIf { "First" in it && "Second" in it } }

        // Finds a bound row by its shown name; it is looked up again after each change, because
        // rows can be rebound.
        fun row(name: String): Int = (0 until list.childCount).first { list.getChildAt(it).findViewById<TextView>(R.id.file_name)?.text == name }
        // Clicking a row opens its detail pane with the activate, refresh and delete actions.
        list.getChildAt(row("Second")).performClick(); idle(500)
        click(R.id.activate)
        await { M3uFileTO.getFromID(second.id)?.takeIf { it.isActiv } }
        // Activating one provider deactivates the other.
        assertFalse(M3uFileTO.getFromID(first.id)!!.isActiv)

        list.getChildAt(row("Second")).performClick(); idle(500)
        // Refresh asks for confirmation before it downloads the list again.
        click(R.id.updateNow)
        confirm()
        // The refresh stores the M3U's three playlists for Second.
        await { M3uFileTO.loadPlaylist(second.id).takeIf { it.size == 3 } }

        list.getChildAt(row("First")).performClick(); idle(500)
        click(R.id.delete)
        confirm()
        await { texts().takeIf { "First" !in it } }
        assertEquals(listOf("Second"), M3uFileTO.getAll().map { it.name })
    }

    /** The TV's settings reach the same providers: list, activate, delete. */
    @Test
    fun tvSettingsListActivateAndDeleteProviders() {
        // No server is started in this test; its steps only list, activate and delete the saved
        // records.
        val first = M3uFileTO.save(M3uFileTO(name = "First", url = "http://127.0.0.1:9/a.m3u", isActiv = true))!!
        val second = M3uFileTO.save(M3uFileTO(name = "Second", url = "http://127.0.0.1:9/b.m3u", isActiv = false))!!
        // The leanback category starts the TV screens.
        start(Intent.CATEGORY_LEANBACK_LAUNCHER)
        click(R.id.settingsCard)
        click(R.id.providers)
        await { texts().takeIf { "First" in it && "Second" in it } }

        // On the TV, pressing a provider's row offers its options, one of which activates it.
        press("Second")
        press(activity.getString(R.string.global_activate))
        await { M3uFileTO.getFromID(second.id)?.takeIf { it.isActiv } }
        assertFalse(M3uFileTO.getFromID(first.id)!!.isActiv)

        press("First")
        press(activity.getString(R.string.global_delete))
        // The second press confirms the delete in a dialog whose button has the same label.
        press(activity.getString(R.string.global_delete))
        await { texts().takeIf { "First" !in it } }
        assertEquals(listOf("Second"), M3uFileTO.getAll().map { it.name })
    }
}
