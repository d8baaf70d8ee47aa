/*
 * Exercises XMLTV guide import end to end under Robolectric. Each test stores a guide record whose
 * URL points at a loopback HTTP server started in setUp, then drives a download, an update, a
 * delete or an auto-update, and reads the stored state, channels and programmes back. The server
 * counts every request in hits. It serves a generated XMLTV document only at /guide.xml and
 * answers 404 for any other path, so the path given to newGuide decides between success and
 * failure. Background work is awaited by polling that drains the main looper between checks, so
 * callbacks posted to the main thread get to run.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.AssetsViewModel
import com.quaberio.iptvstreamerpro.shared.viewmodel.GuidesViewModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.xtream.XtreamPanel
import viewmodels.GuideStateViewModel
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs under a plain Application instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidesTest {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so no test sees records
     * stored by another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    /**
     * Counts requests for every path, 404s included, so the auto-update tests can assert how many
     * downloads were attempted.
     */
    private val hits = AtomicInteger()
    // Whole seconds: the XMLTV times carry no milliseconds.
    private val now = System.currentTimeMillis() / 1000 * 1000
    /**
     * One minute in milliseconds; for example now - 9 * 60 * minute is nine hours before now.
     */
    private val minute = 60_000L

    @Before
    fun setUp() {
        // Assigned before any record is saved, so each test gets its own database folder.
        RealmInit.directory = folder.root.path
        // Port 0 makes the system pick a free port, which url reads back from server.address. A
        // backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            // Only this exact path is found; /missing.xml, /fresh.xml and an empty URL all fail.
            val found = exchange.requestURI.path == "/guide.xml"
            // The document is rebuilt on every request, but its times depend only on now, which is
            // fixed for the test instance.
            val body = (if (found) xmltv() else "not found").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/xml; charset=UTF-8")
            // The body length must be sent with the headers before any of the body is written.
            exchange.sendResponseHeaders(if (found) 200 else 404, body.size.toLong())
            // Closing the response body through use ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    // Times in a +05:30 zone; one programme comes before its channel.
    private fun xmltv(): String {
        // The offset is written as "+0530". An instant at midnight UTC comes out as time 053000
        // with that offset, so the parser has to apply the offset to get the exact start and stop
        // that the first test compares.
        val format = SimpleDateFormat("yyyyMMddHHmmss Z").apply { timeZone = TimeZone.getTimeZone("GMT+05:30") }
        fun programme(from: Long, to: Long, title: String) =
            """<programme start="${format.format(Date(from))}" stop="${format.format(Date(to))}" channel="BBC.One.uk">""" +
                "<title>$title</title><desc>About $title</desc><category>News</category></programme>"
        // Programmes run from -90 to -30 (earlier), -30 to +30 (current) and +30 to +90 minutes
        // (next) around now, so at now the current one is running and the next one starts at its
        // stop.
        return """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
            ${programme(now + 30 * minute, now + 90 * minute, "Next show")}
            <channel id="BBC.One.uk"><display-name>BBC One</display-name><icon src="http://localhost/bbc.png"/></channel>
            ${programme(now - 90 * minute, now - 30 * minute, "Earlier show")}
            ${programme(now - 30 * minute, now + 30 * minute, "Current show")}
            </tv>"""
    }

    /**
     * Checks up to seconds * 20 times, 50 ms apart. On timeout it returns quietly, so callers
     * assert afterwards; waitUntil(1) { false } is just a pause of about one second with the
     * looper drained.
     */
    private fun waitUntil(seconds: Int, condition: () -> Boolean) {
        repeat(seconds * 20) {
            // Runs every task queued on the main looper, so main-thread callbacks from the code
            // under test fire before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * Stores the guide with the path as its name and the loopback URL as its file URL. The !!
     * fails the test at once if save returns null.
     */
    private fun newGuide(path: String, state: XMLTVFileTO.State, lastSync: Date, autoUpdate: Boolean = true) =
        XMLTVFileTO.save(XMLTVFileTO(null, autoUpdate, path, url(path), false, lastSync, state))!!

    /**
     * Rereads the record by id, so the state comes from the store and not from the object passed
     * in.
     */
    private fun stateOf(guide: XMLTVFileTO) = XMLTVFileTO.getFromID(guide.id!!)?.state

    /**
     * Turns a callback lookup into a blocking call. The latch is released on the first callback,
     * and the test fails if none comes within 10 seconds. A null result means the lookup found no
     * programme.
     */
    private fun program(lookup: (AssetTO, (XMLTVProgramTO?) -> Unit) -> Unit, asset: AssetTO): XMLTVProgramTO? {
        var result: XMLTVProgramTO? = null
        val latch = CountDownLatch(1)
        lookup(asset) { result = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result
    }

    /**
     * The finish callback alone is not enough: the stored state must also have left LOADING and
     * PARSING before the test reads it.
     */
    private fun download(guide: XMLTVFileTO, viewModel: GuideStateViewModel) {
        var finished = false
        XMLTVFileDownloader(guide.id, viewModel) { finished = true }.downloadFile(guide.fileURL)
        waitUntil(60) { finished && stateOf(guide) != XMLTVFileTO.State.LOADING && stateOf(guide) != XMLTVFileTO.State.PARSING }
    }

    @Test
    fun importedGuideGivesTheProgrammeNowAndNextOfAChannel() {
        // The guide starts as LOADING. It is registered with the view model so that guideStates
        // holds exactly this one entry.
        val guide = newGuide("/guide.xml", XMLTVFileTO.State.LOADING, Date())
        val viewModel = GuideStateViewModel()
        viewModel.updateGuide(guide, true)

        download(guide, viewModel)

        assertEquals(XMLTVFileTO.State.UPDATED, stateOf(guide))
        // The view model's state can lag behind the stored record, so it is awaited separately.
        waitUntil(30) { viewModel.guideStates.single().state.value == XMLTVFileTO.State.UPDATED }
        assertEquals(XMLTVFileTO.State.UPDATED, viewModel.guideStates.single().state.value)
        // The stored id is the original id lower-cased with its dots removed, while originalID
        // keeps the XMLTV spelling.
        val channel = XMLTVFileTO.loadChannels(guide.id!!).single()
        assertEquals(listOf("bbconeuk", "BBC.One.uk", "BBC One", "http://localhost/bbc.png"),
            listOf(channel.id, channel.originalID, channel.displayName, channel.icon))
        // All three programmes are stored, including the one that appears before its channel
        // element.
        assertEquals(3, XMLTVFileTO.loadPrograms(guide.id!!).size)

        // An M3U channel's tvg-id, looked up by its short id
        val assets = AssetsViewModel()
        // This tvg-id differs from the XMLTV id only in letter case, so the lookup only matches
        // through the lower-cased, dot-free short id.
        val asset = AssetTO(name = "BBC 1", xmltvChannelID = "bbc.one.UK")
        val current = program(assets::fetchCurrentProgram, asset)!!
        assertEquals(listOf("Current show", "About Current show", "News"), listOf(current.title, current.desc, current.category))
        // Exact equality holds because now was cut to whole seconds, matching the precision of the
        // XMLTV times.
        assertEquals(Date(now - 30 * minute), current.start)
        assertEquals(Date(now + 30 * minute), current.stop)
        assertEquals("Next show", program(assets::fetchNextProgram, asset)?.title)
    }

    @Test
    fun updateNowReimportsAGuideAndDeleteRemovesItWithItsProgrammes() {
        // The guide is stored as FAILED with a sync an hour old; updateFile imports it again
        // regardless.
        val guide = newGuide("/guide.xml", XMLTVFileTO.State.FAILED, Date(now - 60 * minute))
        val states = GuideStateViewModel()
        val guides = GuidesViewModel()

        GuidesViewModel.updateFile(guide, states) { states.updateGuide(guide, true) }
        waitUntil(60) { stateOf(guide) == XMLTVFileTO.State.UPDATED && states.guideStates.singleOrNull()?.state?.value == XMLTVFileTO.State.UPDATED }
        guides.reloadGuides {}

        assertEquals(listOf(XMLTVFileTO.State.UPDATED), guides.guides.value!!.map { it.state })
        assertEquals(XMLTVFileTO.State.UPDATED, states.guideStates.single().state.value)
        assertEquals(3, XMLTVFileTO.loadPrograms(guide.id!!).size)

        var deleted = false
        // Deleting the guide must also remove its channels and programmes.
        GuidesViewModel.deleteFile(guide) { deleted = true }
        waitUntil(60) { deleted }
        guides.reloadGuides {}

        assertEquals(0, guides.guides.value!!.size)
        // A sum of 0 means both tables are empty, because this test's folder held only this one
        // guide.
        assertEquals(0, XMLTVChannelTO.getAll().size + XMLTVProgramTO.getAll().size)
    }

    @Test
    fun anXtreamChannelGetsItsProgrammeNowAndNextFromThePanel() {
        // Started here and stopped in finally, so its server closes even when an assertion fails.
        val panel = XtreamPanel().start()
        try {
            // As the Xtream import stores a live channel's guide id
            val viewModel = AssetsViewModel()
            // The guide id is a player_api URL with a stream_id instead of an XMLTV channel id, so
            // the lookups ask the panel rather than stored programmes.
            val asset = AssetTO(name = "World News HD", xmltvChannelID = "${panel.url}player_api.php?username=demo&password=demo&stream_id=101")
            val current = program(viewModel::fetchCurrentProgram, asset)!!
            assertEquals("Live Match", current.title)
            assertEquals("Live Match on World News HD", current.desc)
            // The panel's times follow the real clock, so only the bracketing of the present
            // moment is checked.
            assertTrue(current.start!!.time <= System.currentTimeMillis() && System.currentTimeMillis() <= current.stop!!.time)
            assertEquals("Evening Talk", program(viewModel::fetchNextProgram, asset)?.title)
        } finally {
            panel.stop()
        }
    }

    @Test
    fun aFailedDownloadLeavesTheGuideFailed() {
        // /missing.xml gets a 404 from the server.
        val guide = newGuide("/missing.xml", XMLTVFileTO.State.LOADING, Date())
        val viewModel = GuideStateViewModel()
        viewModel.updateGuide(guide, true)

        download(guide, viewModel)

        assertEquals(XMLTVFileTO.State.FAILED, stateOf(guide))
        assertEquals(XMLTVFileTO.State.FAILED, viewModel.guideStates.single().state.value)

        // A guide without a usable URL fails too, and its download still reports that it ended
        val noUrl = XMLTVFileTO.save(XMLTVFileTO(null, true, "/none.xml", "", false, Date(), XMLTVFileTO.State.LOADING))!!
        // guideStates now holds two entries, so only the stored state of this guide is asserted.
        viewModel.updateGuide(noUrl, true)
        download(noUrl, viewModel)
        assertEquals(XMLTVFileTO.State.FAILED, stateOf(noUrl))
    }

    @Test
    fun autoUpdateSkipsAFreshGuideAndUpdatesAStaleOne() {
        // The fresh guide synced an hour ago and points at a 404 path, so fetching it would raise
        // hits. The stale one synced nine hours ago and points at the real guide.
        val fresh = newGuide("/fresh.xml", XMLTVFileTO.State.UPDATED, Date(now - 60 * minute))
        val stale = newGuide("/guide.xml", XMLTVFileTO.State.UPDATED, Date(now - 9 * 60 * minute))
        // Built through setup, so the activity is resumed before auto-update uses it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = GuideStateViewModel()

        var finished = false
        XMLTVFileDownloader.autoUpdateGuides(activity, viewModel) { finished = true }
        waitUntil(40) { finished }

        assertTrue(finished)
        // Exactly one request shows the stale guide was fetched and the fresh one skipped; the age
        // limit therefore lies above one hour and at most nine.
        assertEquals(1, hits.get())
        assertEquals(XMLTVFileTO.State.UPDATED, stateOf(stale))
        // The stale guide's sync time moves to the moment of the update or later.
        assertTrue(XMLTVFileTO.getFromID(stale.id!!)!!.lastSync!!.time >= now)
        assertEquals(1, XMLTVFileTO.loadChannels(stale.id!!).size)
        // The fresh guide's record is untouched, down to its sync time.
        assertEquals(Date(now - 60 * minute), XMLTVFileTO.getFromID(fresh.id!!)!!.lastSync)
        // Only the guide that was updated gets registered with the view model.
        assertEquals(listOf(stale.id), viewModel.guideStates.map { it.file.id })
    }

    @Test
    fun autoUpdateDoesNothingOnACellularNetworkWhenCellularDataIsSaved() {
        // Turns on the preference that saves cellular data.
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
            .putBoolean(context.getString(R.string.shared_preferences_cellular_data), true).commit()
        // Makes the active network report cellular transport through the Robolectric shadows.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
        // Any update run first turns a guide left LOADING into FAILED.
        val guide = newGuide("/guide.xml", XMLTVFileTO.State.LOADING, Date(now - 9 * 60 * minute))
        // Built after the guide is saved, so the guide already exists when auto-update runs.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // No completion callback is passed, so the test waits a fixed second instead.
        XMLTVFileDownloader.autoUpdateGuides(activity, GuideStateViewModel())
        waitUntil(1) { false }

        // The guide still being LOADING, together with zero requests, shows that not even the
        // reset of a LOADING guide ran.
        assertEquals(XMLTVFileTO.State.LOADING, stateOf(guide))
        assertEquals(0, hits.get())
    }
}
