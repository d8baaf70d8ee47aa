/*
 * Runs a full Google Drive backup cycle on the phone and the TV against a local Drive server,
 * whose address reaches the app through the drive.rootUrl system property. PhoneStart's guide
 * server is extended to also serve an M3U list. Each test imports a provider, a favourites list
 * and a guide, takes a snapshot with content(), backs them up, deletes everything locally,
 * restores, and compares the result with the snapshot. It then deletes the backup and checks that
 * Drive holds nothing. Sign-in is answered by catching the account-chooser request the activity
 * started and feeding it a result. Last, the address is pointed at a counting server, and a
 * cancelled sign-in must show the network error without any request reaching that server.
 */
package com.quaberio.iptvstreamerpro.utils

import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.material.textfield.TextInputLayout
import com.google.api.client.util.DateTime
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.idle
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.shown
import com.quaberio.iptvstreamerpro.mobile.PhoneStart.url
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.rows
import com.quaberio.iptvstreamerpro.mobile.text
import com.quaberio.iptvstreamerpro.mobile.ui.google_drive.GoogleDriveBackupFragment
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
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
import standin.drive.DriveServer

/**
 * From each program's start, against the Drive stand-in: a backup is created (listed with its date), restores the
 * deleted providers, playlists, favourites and guide, and is deleted; a cancelled sign-in shows the screen's error and
 * sends nothing to Drive.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class DriveBackupTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Started when the test object is built, so its address is known by the time setUp sets the
     * property.
     */
    private val drive = DriveServer.start()
    /** PhoneStart's guide and a provider's M3U list. */
    private val files = PhoneStart.guideServer()

    @Before fun setUp() {
        // newFolder gives Realm a fresh empty directory for each test.
        RealmInit.directory = folder.newFolder().path
        System.setProperty("drive.rootUrl", DriveServer.rootUrl(drive))
        // Two channels in the single group News, which importContent expects as the playlist News
        // and as the favourites Mine: News HD, Cooking.
        files.createContext("/list.m3u") { exchange ->
            val body = "#EXTM3U\n#EXTINF:-1 tvg-id=\"News.uk\" group-title=\"News\",News HD\nhttp://127.0.0.1/news.ts\n#EXTINF:-1 group-title=\"News\",Cooking\nhttp://127.0.0.1/cooking.ts\n".toByteArray()
            exchange.responseHeaders.add("Content-Type", "audio/x-mpegurl")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    @After fun stop() {
        // Clears Drive's address so that it does not leak into other test classes.
        System.clearProperty("drive.rootUrl")
        drive.stop(0)
        files.stop(0)
    }

    @Test
    fun thePhoneBacksUpRestoresAndDeletes() {
        val activity = Launch.phone() as MainActivity
        val before = importContent(activity)
        Launch.drawer(activity, R.id.nav_google_drive)
        signIn(activity, "me@example.com")
        val screen = activity.shown<GoogleDriveBackupFragment>().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.backups_recycler)!!
        // Waits until the list has an adapter; it must be empty because nothing has been backed up
        // yet.
        idle(60) { list.adapter != null }
        assertEquals(0, list.adapter!!.itemCount)

        screen.findViewById<View>(R.id.add_new_backup)!!.performClick()
        Launch.idle()
        // The backup name goes into the dialog's TextInputLayout with the id iconUrl.
        Launch.find<TextInputLayout>(activity, R.id.iconUrl)!!.editText!!.setText("Weekly")
        Launch.find<View>(activity, R.id.pos_button)!!.performClick()
        idle(60) { list.adapter!!.itemCount == 1 }
        val row = list.rows().single()
        // The row shows the name and the creation date Drive stored, formatted the same way the
        // screens write dates.
        assertEquals(listOf("Weekly", activity.getString(R.string.drive_created_at, createdTime())),
            listOf(row.text(R.id.backup_name), row.text(R.id.createdTime)))

        // Removes all local content, so only the restore can bring it back.
        deleteContent()
        row.performClick()
        // Lets the restore confirmation dialog appear before its positive button is pressed.
        Launch.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The restore ends on the providers screen.
        val destination = { Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id }
        // Waits for both the content to match and the navigation to reach the providers screen.
        idle(120) { content() == before && destination() == R.id.nav_providers }
        assertEquals(before, content())

        Launch.drawer(activity, R.id.nav_google_drive)
        // The screen asks for an account again after being reopened, so the sign-in is answered
        // once more.
        signIn(activity, "me@example.com")
        val again = activity.shown<GoogleDriveBackupFragment>().requireView().findViewById<RecyclerView>(R.id.backups_recycler)!!
        idle(60) { again.adapter?.itemCount == 1 }
        // The long press opens the row's options, where delete then asks for confirmation.
        again.rows().single().performLongClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.delete)!!.performClick()
        Launch.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until Drive holds no file, then checks that the list emptied too.
        idle(60) { DriveServer.stored().isEmpty() }
        assertEquals(listOf(0, 0), listOf(again.adapter!!.itemCount, DriveServer.stored().size))

        // Going to settings and back reopens the Drive screen, which starts a new sign-in.
        cancelledSignIn(activity) {
            Launch.drawer(activity, R.id.nav_settings)
            Launch.drawer(activity, R.id.nav_google_drive)
        }
    }

    /** The TV's empty Drive shows the no-content view, whose button makes the first backup. */
    @Test
    fun theTvBacksUpFromItsEmptyListRestoresAndDeletes() {
        val activity = Launch.tv() as TvActivity
        val before = importContent(activity)
        // On the TV, Drive is reached through the settings card rather than a drawer.
        Launch.find<View>(activity, R.id.settingsCard)!!.performClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.drive)!!.performClick()
        Launch.idle()
        signIn(activity, "me@example.com")
        val noContent = activity.getString(R.string.no_content_no_item_found)
        // An empty Drive shows the no-content text, whose create button makes the first backup.
        idle(60) { noContent in shownTexts(activity) }

        Launch.press(activity, activity.getString(R.string.drive_backup_create))
        Launch.find<EditText>(activity, R.id.backup_name)!!.setText("Weekly")
        Launch.find<View>(activity, R.id.save)!!.performClick()
        idle(60) { "Weekly" in shownTexts(activity) }
        assertTrue(activity.getString(R.string.drive_created_at, createdTime()) in shownTexts(activity))
        assertFalse(noContent in shownTexts(activity))

        deleteContent()
        Launch.press(activity, "Weekly")
        // Pressing the backup opens its options; import starts the restore.
        Launch.press(activity, activity.getString(R.string.global_import))
        idle(120) { content() == before }
        assertEquals(before, content())

        Screens.row(activity.window.decorView, "Weekly").performLongClick()
        Launch.idle()
        // The first Delete opens a confirmation, and the second confirms it.
        Launch.press(activity, activity.getString(R.string.global_delete))
        Launch.press(activity, activity.getString(R.string.global_delete))
        idle(60) { DriveServer.stored().isEmpty() }
        assertEquals(listOf(false, 0), listOf("Weekly" in shownTexts(activity), DriveServer.stored().size))

        cancelledSignIn(activity) {
            // Back leaves the Drive screen, so the next drive click opens it fresh.
            activity.onBackPressedDispatcher.onBackPressed()
            Launch.idle()
            Launch.find<View>(activity, R.id.drive)!!.performClick()
            Launch.idle()
        }
    }

    /** With the device's network up, imports a provider by URL (live list News), copies its channels into the favourites list Mine, and imports a guide. */
    private fun importContent(activity: Activity): List<List<String>> {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Reports the active network as available to each registered network callback, so code
        // waiting for connectivity can go on.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        var imported: Boolean? = null
        // The success and failure callbacks set imported to true or false; null means the import
        // is still running.
        M3uFileDownloader(activity).getInfos(M3uFormUtils.buildM3uFileFromUrl("My list", files.url("/list.m3u")), { imported = true }, { imported = false })
        idle(60) { imported != null }
        // single() asserts exactly one provider, with exactly one playlist.
        val news = M3uFileTO.loadPlaylist(M3uFileTO.getAll().single().id).single()
        // Copies every channel of News into a new favourites list Mine that has no provider.
        AssetTO.addToFavorite(PlaylistTO.loadAssets(news.id), PlaylistTO.save(PlaylistTO(name = "Mine", type = PlaylistTO.Type.LIVE))!!, null)
        // Saved as LOADING; the download must move it to UPDATED before the wait below ends.
        val guide = XMLTVFileTO.save(XMLTVFileTO(autoUpdate = true, name = "Guide", fileURL = files.url("/guide.xml"), state = XMLTVFileTO.State.LOADING))!!
        XMLTVFileDownloader(guide.id, null).downloadFile(guide.fileURL)
        idle(60) { XMLTVFileTO.getFromID(guide.id!!)?.state == XMLTVFileTO.State.UPDATED }
        // Three groups: providers with their playlists, favourites with their channels, and
        // guides.
        assertEquals(listOf(listOf("My list: News"), listOf("Mine: News HD, Cooking"), listOf("Guide")), content())
        return content()
    }

    /** Providers with their lists, favourites lists with their channels, guides. */
    private fun content() = listOf(
        M3uFileTO.getAll().map { p -> "${p.name}: " + M3uFileTO.loadPlaylist(p.id).joinToString { "${it.name}" } },
        PlaylistTO.getAllFavorites().map { f -> "${f.name}: " + PlaylistTO.loadAssets(f.id).joinToString { "${it.name}" } },
        XMLTVFileTO.getAll().map { "${it.name}" })

    private fun deleteContent() {
        M3uFileTO.getAll().forEach { M3uFileTO.deleteById(it.id) }
        PlaylistTO.deleteAllFavorites()
        XMLTVFileTO.getAll().forEach { XMLTVFileTO.deleteById(it.id!!) }
        // Everything must be gone before the restore, or matching the snapshot would prove
        // nothing.
        assertEquals(listOf(emptyList<String>(), emptyList(), emptyList()), content())
    }

    /** Answers the screen's sign-in (a request to choose a Google account) as the runner does: with the account [name], or cancelled (null). */
    private fun signIn(activity: Activity, name: String?) {
        // Built the same way as the screen's account request, so filterEquals can pick it out;
        // filterEquals compares action, data, type, class and categories but not extras.
        val chooser = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)
        var request: Intent? = null
        // Other requests (the phone asks for the notification permission) are left unanswered.
        idle(30) {
            // Drains the activities started for a result in order until one matches; any request
            // before it is consumed and not answered.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.filterEquals(chooser) }?.let { request = it.intent }
            request != null
        }
        // A null name sends no data; otherwise the data carries the account name and type.
        val chosen = name?.let { Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, it).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google") }
        // Delivers the result to the activity as if the chooser had returned it.
        shadowOf(activity).receiveResult(request!!, if (name == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, chosen)
        Launch.idle()
    }

    /** [open]s the Drive screen with Drive's address on a server that counts what reaches it, and cancels the sign-in. */
    private fun cancelledSignIn(activity: Activity, open: () -> Unit) {
        val reached = AtomicInteger()
        val counter = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request is counted and gets a 404 with no body (-1).
        counter.createContext("/") { exchange -> reached.incrementAndGet(); exchange.sendResponseHeaders(404, -1); exchange.close() }
        counter.start()
        try {
            // Points Drive's address at the counter, so any Drive call made after the cancel would
            // show up in reached.
            System.setProperty("drive.rootUrl", "http://127.0.0.1:${counter.address.port}/")
            open()
            signIn(activity, null)
            val error = activity.getString(R.string.error_network_connection)
            idle(30) { error in shownTexts(activity) }
            assertTrue(error in shownTexts(activity))
            // Idles five more seconds, so a late request would still be counted before zero is
            // asserted.
            idle(5)
            assertEquals(0, reached.get())
        } finally {
            // Stops the counter even when an assertion fails; the property is left for stop() to
            // clear.
            counter.stop(0)
        }
    }

    /** The stored backup's creation date as the screens write dates. */
    private fun createdTime() =
        Utility.getDateString(Date(DateTime.parseRfc3339(DriveServer.stored().single().metadata.get("createdTime").asString).value))

    /**
     * Collects the texts under every window root of the activity.
     */
    private fun shownTexts(activity: Activity) = Launch.allRoots(activity).flatMap { Launch.texts(it) }
}
