/*
 * Sends push messages through FCMService and checks what is posted and what opens. deliver builds
 * a topic message and hands it to a newly created service on a separate thread. tap waits for the
 * resulting notification, fires its content intent and follows the splash activity on to
 * MainActivity. The tests check the posted title and text, the TMDB details shown for a movie or
 * series id, and that a message without a numeric tmdbid opens no detail fragment. They also check
 * that nothing is posted for a message with no data keys, or when the notification permission is
 * denied.
 */
package com.quaberio.iptvstreamerpro.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.example.iptvlibrary.TO.DatabaseTest
import com.google.firebase.messaging.RemoteMessage
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.jobs.TmdbStandIn
import com.quaberio.iptvstreamerpro.mobile.PhoneStart
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.textsIn
import com.quaberio.iptvstreamerpro.mobile.ui.tmdb.TMDBDetailFragment
import com.quaberio.iptvstreamerpro.mobile.waitFor
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Locale

/** A push message (as Firebase hands it to the app's service) opens its title on the phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class PushMessageTest : DatabaseTest() {
    /**
     * The TMDB texts asserted below for ids 1002 and 2001 match those checked in TmdbMetadataTest
     * under the same rule.
     */
    @get:Rule
    val tmdb = TmdbStandIn(Locale.US)
    /**
     * These are getters, so each use reads the current application, its NotificationManager and
     * that manager's shadow.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)

    @Before
    fun frames() {
        // frames at a display's pace, so a running animation does not hold the looper in one idle
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** A topic message with these data, delivered to the service on a worker thread as Firebase does. */
    private fun deliver(vararg data: Pair<String, String>) = deliver(bundleOf("from" to "/topics/all", *data))

    private fun deliver(message: Bundle) {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // join(60_000) waits at most 60 seconds for onMessageReceived to return on its own thread.
        Thread { service.onMessageReceived(RemoteMessage(message)) }.apply { start(); join(60_000) }
    }

    /** Delivers a message, waits for its notification and taps it: the splash, then MainActivity. */
    private fun tap(vararg data: Pair<String, String>): MainActivity {
        // Clearing earlier notifications first lets single() below pick this message's
        // notification.
        manager.cancelAll()
        deliver(*data)
        waitFor(60) { notifications.allNotifications.isNotEmpty() }
        // Sending the content intent starts the splash activity, which Launch.open then creates;
        // the splash in turn starts MainActivity.
        notifications.allNotifications.single().contentIntent.send()
        val splash = Launch.open(shadowOf(app).nextStartedActivity)
        return Launch.open(Launch.await { shadowOf(splash).nextStartedActivity }) as MainActivity
    }

    /**
     * Keeps only the TMDBDetailFragment instances among the fragments that PhoneStart.all gives
     * for MainActivity's fragment manager.
     */
    private fun details(main: MainActivity) = PhoneStart.all(main.supportFragmentManager.fragments).filterIsInstance<TMDBDetailFragment>()

    @Test
    fun aMovieMessageShowsItsTitleInTheUsersLanguageAndItsTapOpensTheMoviesTmdbDetails() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = tap("title" to "Nachtzug", "title_en" to "Night Train", "shortdesc" to "New in Movies",
            "type" to "movie", "tmdbid" to "1002")

        val posted = notifications.allNotifications.single().extras
        // The posted title is the title_en value, "Night Train", not the title value "Nachtzug".
        assertEquals("Night Train", posted.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New in Movies", posted.getCharSequence(Notification.EXTRA_TEXT).toString())
        waitFor(60) { main.window.decorView.textsIn().contains("Strangers in one sleeper car share a single secret.") }
        // The detail screen shows the title, a single text joining release date, genre and
        // runtime, and the rating.
        assertTrue(main.window.decorView.textsIn().containsAll(listOf("Night Train", "2019-10-02.Mystery.(1h 37m)", "7.4")))
    }

    @Test
    fun aSeriesMessageOpensTheSeriesDetailsAndOneWithoutANumericTmdbIdOnlyTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val series = tap("title" to "Northern Lights", "type" to "serie", "tmdbid" to "2001")
        waitFor(60) { series.window.decorView.textsIn().contains("A detective returns to the town she left twenty years ago.") }

        // Each later tap carries its own message's data, not those of the notification before it.
        for (id in listOf(null, "tt1002")) {
            // The spread adds a tmdbid pair only when id is not null. The first pass sends no id;
            // the second sends 'tt1002', which is not numeric.
            val main = tap("title" to "Night Train", "type" to "movie", *listOfNotNull(id?.let { "tmdbid" to it }).toTypedArray())
            // In both cases MainActivity opens without any TMDB detail fragment.
            assertTrue(details(main).isEmpty())
        }
    }

    @Test
    fun nothingIsPostedForAMessageWithoutDataOrWithoutTheNotificationPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // This message carries only gcm.n notification keys and no data pairs, and the service
        // posts nothing for it.
        deliver(bundleOf("from" to "/topics/all", "gcm.n.title" to "Night Train", "gcm.n.body" to "New in Movies"))
        assertTrue(notifications.allNotifications.isEmpty())

        // The permission is checked where the notification is built (after the image load).
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = RemoteMessage(bundleOf("title" to "Night Train", "type" to "movie", "tmdbid" to "1002"))
        // Called on FCMUtils directly rather than through the service, so the denied permission is
        // the only thing stopping the post.
        FCMUtils.showNotification(message, "Night Train", "", "", null, app)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
