/*
 * Checks guide files end to end on the phone and on the TV, against a local server from
 * PhoneStart.guideServer: adding by URL, importing, the scheduled update at start, "update now",
 * turning auto-update off, and deleting. Each test points the database at its own temporary folder
 * before it runs and stops its server after it, so no test sees another's guides. The UI is driven
 * by clicks, and the main looper is then run until the stored XMLTVFileTO reaches the expected
 * state. The assertions check both the list rows and the stored channels and programmes.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.quaberio.iptvstreamerpro.jobs.Launch
import androidx.appcompat.app.AlertDialog
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.mobile.dialog.XmltvFileBottomSheet
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.idle
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.shown
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.url
import com.quaberio.iptvstreamerpro.mobile.rows
import com.quaberio.iptvstreamerpro.mobile.text
import com.quaberio.iptvstreamerpro.mobile.toolbarWith
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import org.junit.After
import org.junit.Assert.assertEquals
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
class GuidesScreenTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop()
     * shuts down.
     */
    private val server = PhoneStart.guideServer()

    /**
     * Setting the directory before any activity starts gives each test an empty store in the
     * rule's folder.
     */
    @Before fun freshDatabase() { RealmInit.directory = folder.root.path }

    @After fun stop() { server.stop(0) }

    /** Two guides added one after the other: each import returns to the guide list of the same activity (no relaunch), whose row then follows the import's state; "Update now" downloads it again from there. */
    @Test
    fun twoGuidesAddedByUrlFromTheDrawerAreImportedAndListed() {
        val activity = PhoneStart.start()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_guides, 0)
        idle()
        val guides = activity.shown<GuidesFragment>()
        fun list() = guides.requireView().findViewById<RecyclerView>(R.id.providers_recycler)!!
        // The text a guide row shows once its import is done. It is compared with the last row
        // because each new guide is expected to be appended.
        val successful = activity.getString(R.string.global_successfull)
        // Fills the form shown after an add action and submits it. It then waits first for the
        // stored file with this name to reach UPDATED, and then for the list's last row to show
        // the success text. The checks in between require that the activity is still running and
        // the sliding pane is closed, so the list is shown and the form is not.
        fun import(name: String, url: String) {
            Launch.frames(activity)
            val form = activity.shown<GuideImportFragment>().requireView()
            form.findViewById<TextInputLayout>(R.id.file_name)!!.editText!!.setText(name)
            form.findViewById<TextInputLayout>(R.id.url)!!.editText!!.setText(url)
            form.findViewById<Button>(R.id.import_button)!!.performClick()
            // singleOrNull yields null while no file with this name is stored yet, so the
            // condition is simply false instead of throwing.
            idle(20) { XMLTVFileTO.getAll().singleOrNull { it.name == name }?.state == XMLTVFileTO.State.UPDATED }
            Launch.frames(activity)
            assertEquals(false, activity.isFinishing)
            assertEquals(false, (guides.requireView() as SlidingPaneLayout).isOpen)
            idle(5) { list().rows().last().text(R.id.file_state) == successful }
            assertEquals(successful, list().rows().last().text(R.id.file_state))
        }
        // The first guide is added from the empty list's button and the second from the toolbar's
        // add action, so both ways in are covered.
        guides.requireView().findViewById<Button>(R.id.no_content_button)!!.performClick()
        idle()
        import("My guide", server.url("/guide.xml"))
        guides.requireView().toolbarWith(R.id.action_add).menu.performIdentifierAction(R.id.action_add, 0)
        idle()
        import("Evening guide", server.url("/guide.xml?evening"))

        val stored = XMLTVFileTO.getAll().single { it.name == "My guide" }
        assertEquals(listOf("My guide", server.url("/guide.xml")), listOf(stored.name, stored.fileURL))
        assertEquals(XMLTVFileTO.State.UPDATED, stored.state)
        // Only the first guide's parsed content is checked: one channel, News, and two programmes.
        assertEquals(listOf("News"), XMLTVFileTO.loadChannels(stored.id!!).map { it.displayName })
        assertEquals(listOf("Headlines", "Weather"), XMLTVFileTO.loadPrograms(stored.id!!).map { it.title })
        // The first two texts of each row must be its name and its URL, in the order the guides
        // were added.
        assertEquals(listOf(listOf("My guide", server.url("/guide.xml")), listOf("Evening guide", server.url("/guide.xml?evening"))),
            list().rows().map { PhoneStart.texts(it).take(2) })

        // Read before "update now", so its lastSync is the baseline the new sync time must exceed.
        val evening = XMLTVFileTO.getAll().single { it.name == "Evening guide" }
        list().rows()[1].performClick()
        idle()
        activity.shown<XmltvFileBottomSheet>().requireView().findViewById<Button>(R.id.updateNow)!!.performClick()
        // The guide is already UPDATED, so waiting for that state alone would pass at once;
        // requiring a later lastSync proves a new download took place.
        idle(10) { XMLTVFileTO.getFromID(evening.id!!)!!.run { state == XMLTVFileTO.State.UPDATED && lastSync!! > evening.lastSync!! } }
        assertEquals(true, XMLTVFileTO.getFromID(evening.id!!)!!.lastSync!! > evening.lastSync!!)
    }

    @Test
    fun aStaleGuideIsUpdatedAtStartAndItsSheetUpdatesItNowTurnsAutoUpdateOffAndDeletesIt() {
        // Synced nine hours ago with auto-update on, one hour past the eight-hour limit noted
        // below, so the start has to update it.
        val stale = XMLTVFileTO.save(XMLTVFileTO(autoUpdate = true, name = "Old guide", fileURL = server.url("/guide.xml"),
            lastSync = Date(System.currentTimeMillis() - 9 * 3_600_000), state = XMLTVFileTO.State.UPDATED))!!
        val activity = PhoneStart.start()
        // The start waits 15 s before it updates guides last synced more than 8 hours ago.
        idle(40) { XMLTVFileTO.loadPrograms(stale.id!!).isNotEmpty() && XMLTVFileTO.getFromID(stale.id!!)?.state == XMLTVFileTO.State.UPDATED }
        assertEquals(listOf("Headlines", "Weather"), XMLTVFileTO.loadPrograms(stale.id!!).map { it.title })

        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_guides, 0)
        idle()
        val list = activity.shown<GuidesFragment>().requireView().findViewById<RecyclerView>(R.id.providers_recycler)!!
        // Read after the update at start, so "update now" has to move it further.
        val synced = XMLTVFileTO.getFromID(stale.id!!)!!.lastSync!!
        // The only row is clicked again before each action, to open a new sheet.
        list.getChildAt(0).performClick()
        idle()
        activity.shown<XmltvFileBottomSheet>().requireView().findViewById<Button>(R.id.updateNow)!!.performClick()
        idle(10) { XMLTVFileTO.getFromID(stale.id!!)!!.run { state == XMLTVFileTO.State.UPDATED && lastSync!! > synced } }
        assertEquals(XMLTVFileTO.State.UPDATED, XMLTVFileTO.getFromID(stale.id!!)!!.state)
        assertEquals(listOf("Headlines", "Weather"), XMLTVFileTO.loadPrograms(stale.id!!).map { it.title })

        list.getChildAt(0).performClick()
        idle()
        activity.shown<XmltvFileBottomSheet>().requireView().findViewById<Button>(R.id.auto_update_disable)!!.performClick()
        idle(5) { XMLTVFileTO.getFromID(stale.id!!)?.autoUpdate == false }
        assertEquals(false, XMLTVFileTO.getFromID(stale.id!!)!!.autoUpdate)

        list.getChildAt(0).performClick()
        idle()
        activity.shown<XmltvFileBottomSheet>().requireView().findViewById<Button>(R.id.delete)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5) { XMLTVFileTO.getAll().isEmpty() }

        // Summing the three sizes checks in one assertion that the guide file, its channels and
        // its programmes are all gone.
        assertEquals(0, XMLTVFileTO.getAll().size + XMLTVChannelTO.getAll().size + XMLTVProgramTO.getAll().size)
        // The list's adapter must drop the row as well, not only the store.
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** On the TV: settings, guides, add one by URL; it is imported, and its options delete it. */
    @Test
    fun theTvAddsAGuideByUrlAndDeletesIt() {
        // On the TV, the path is the settings card, then the guide entry, then the add-file item.
        val activity = Launch.tv()
        fun press(label: String) = Launch.press(activity, label)
        Launch.find<View>(activity, R.id.settingsCard)!!.performClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.xmltv)!!.performClick()
        Launch.idle()
        press(activity.getString(R.string.xmltv_add_file))
        Launch.find<EditText>(activity, R.id.guideName)!!.setText("Guide")
        Launch.find<EditText>(activity, R.id.guideURL)!!.setText(server.url("/guide.xml"))
        Launch.find<View>(activity, R.id.button)!!.performClick()
        // The block yields null until the single stored guide is UPDATED, and the guide itself
        // after that.
        val guide = Launch.await { XMLTVFileTO.getAll().singleOrNull()?.takeIf { it.state == XMLTVFileTO.State.UPDATED } }
        assertEquals(listOf("Headlines", "Weather"), XMLTVFileTO.loadPrograms(guide.id!!).map { it.title })

        // Pressing the guide's name opens its options; the delete label has to be pressed twice
        // before the store empties.
        press("Guide")
        press(activity.getString(R.string.global_delete))
        press(activity.getString(R.string.global_delete))
        Launch.await { XMLTVFileTO.getAll().takeIf { it.isEmpty() } }
    }
}
