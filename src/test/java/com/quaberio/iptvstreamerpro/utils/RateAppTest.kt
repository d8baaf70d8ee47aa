/*
 * Covers three ways into app rating: the like card in the TV settings, the player-opening counter
 * kept in shared preferences, and the in-app review request made when the phone home screen
 * starts. Screens are launched through the Launch helpers, with ProvidersFirst installed as a
 * shadow. In paused looper mode queued main-thread work runs only when the test idles the looper.
 * The last test binds a local review service in place of the store's, so the review library's
 * request completes and its dialog activity starts can be counted.
 */
package com.quaberio.iptvstreamerpro.utils

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.internal.ac
import com.google.android.play.core.internal.ae
import com.google.android.play.core.internal.aq
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The TV settings' "I like it" card opens the store page; the phone asks for a review by the player count,
 * which each opening of the player raises.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class RateAppTest {
    /**
     * Each test gets a new database folder, so its players and providers start empty.
     */
    @get:Rule val folder = TemporaryFolder()

    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @Test
    fun tvCardOpensTheStorePage() {
        // The settings card is opened first, and the looper is idled, so that the like card exists
        // before it is clicked.
        val activity = Launch.tv()
        Launch.find<View>(activity, R.id.settingsCard)!!.performClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.likeRate)!!.performClick()
        // Takes the intent the click started without running it.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }

    @Test
    fun reviewIsAskedAfter30PlayerOpeningsOnceThenAfter50() {
        val activity = Launch.phone() as FragmentActivity
        val prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        // Seeds the count at opened - 1 so that a single increment brings it to opened. The four
        // calls give 30 → false and 31 → true before any review was shown, then 50 → false and 51
        // → true once one had been shown.
        fun asks(opened: Int, shownBefore: Boolean): Boolean {
            prefs.edit().putInt(activity.getString(R.string.shared_preferences_player_opened_times), opened - 1)
                .putBoolean(activity.getString(R.string.shared_preferences_rate_us_shown_before), shownBefore).commit()
            AppRateHelper.incrementPlayerOpenedTimes(activity)
            return AppRateHelper.shouldShowRateDialog(activity)
        }
        assertEquals(listOf(false, true, false, true), listOf(asks(30, false), asks(31, false), asks(50, true), asks(51, true)))
    }

    @Test
    fun openingThePhonePlayerCountsForTheNextStart() {
        // The channel's URL is a local file of 1000 zero bytes, so the player has a real file to
        // open.
        val provider = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        val news = PlaylistTO.save(PlaylistTO(name = "News", type = PlaylistTO.Type.LIVE, sort = 0, providerID = provider.id))!!
        val stream = folder.newFile("world").apply { writeBytes(ByteArray(1000)) }
        AssetTO.save(AssetTO(name = "World", url = stream.path, providerID = provider.id, playlistID = news.id))
        val home = Launch.phone()
        // No opening is counted before any channel is played.
        assertEquals(0, opened(home))
        // Opens the News playlist, then the World channel, with the looper idled after each click.
        Screens.row(home.window.decorView, "News").performClick()
        Launch.idle(2)
        Screens.row(home.window.decorView, "World").performClick()
        Launch.idle(1)
        // Launches the intent that the home screen started as the player activity.
        val player = Launch.open(shadowOf(home).nextStartedActivity) as PlayerActivity
        player.finish()
        home.finish()
        // A newly started phone home screen reads the stored count, which is now 1.
        assertEquals(1, opened(Launch.phone()))
    }

    @Test
    fun aStartAfterMoreThan30PlayerOpeningsAsksTheReviewFlowOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Must run before the home screen starts, so the review request binds to the local
        // service.
        playStoreReviews()
        // Counting on the application context takes the total to 31, past the threshold of 30.
        repeat(31) { AppRateHelper.incrementPlayerOpenedTimes(app) }
        val home = Launch.phone()
        val started = mutableListOf<Intent>()
        fun reviews(): Int {
            // Each read of nextStartedActivity removes that intent, so the sequence drains the
            // queue up to null and started keeps every intent seen so far.
            started += generateSequence { shadowOf(home).nextStartedActivity }
            // Counts starts of the review library's dialog activity.
            return started.count { it.component?.className == PlayCoreDialogWrapperActivity::class.java.name }
        }
        // The review request runs on the library's own thread, so the wait is in real time too.
        Launch.await { reviews().takeIf { it > 0 } }
        // About another second of idling, so that a second request would be counted. The assertion
        // message lists every intent started.
        repeat(20) { Launch.idle(); Thread.sleep(50) }
        assertEquals(started.toString(), 1, reviews())
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    private fun opened(activity: Context) = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        .getInt(activity.getString(R.string.shared_preferences_player_opened_times), 0)

    /** The Play Store's in-app review service, bound as the review library binds it: each request gets a review to launch. */
    private fun playStoreReviews() {
        val app = RuntimeEnvironment.getApplication()
        // The library keeps one handler thread per service for the process; an earlier test's has stopped with its test.
        (aq::class.java.getDeclaredField("a").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // attachInterface makes queryLocalInterface return this object for the review service
        // descriptor, so an in-process bind hands over this object directly instead of a proxy.
        val service = object : Binder(), ac {
            init { attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewService") }
            override fun asBinder() = this
            // Answers each request at once with a bundle that carries an immutable
            // confirmation_intent PendingIntent around an empty intent.
            override fun c(packageName: String?, extras: Bundle?, callback: ae) = callback.b(Bundle().apply {
                putParcelable("confirmation_intent", PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
            })
        }
        // Robolectric then serves any bindService call with this action and package by connecting
        // to this component with the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"), service)
    }
}
