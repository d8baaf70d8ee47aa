package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Job 22: the TV settings' "I like it" card opens the store page; the phone asks for a review by the player count. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class RateAppTest {
    @get:Rule val folder = TemporaryFolder()

    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @Test
    fun tvCardOpensTheStorePage() {
        val activity = Launch.tv()
        Launch.find<View>(activity, R.id.settingsCard)!!.performClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.likeRate)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }

    @Test
    fun reviewIsAskedAfter30PlayerOpeningsOnceThenAfter50() {
        val activity = Launch.phone() as FragmentActivity
        val prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        fun asks(opened: Int, shownBefore: Boolean): Boolean {
            prefs.edit().putInt(activity.getString(R.string.shared_preferences_player_opened_times), opened - 1)
                .putBoolean(activity.getString(R.string.shared_preferences_rate_us_shown_before), shownBefore).commit()
            AppRateHelper.incrementPlayerOpenedTimes(activity)
            return AppRateHelper.shouldShowRateDialog(activity)
        }
        assertEquals(listOf(false, true, false, true), listOf(asks(30, false), asks(31, false), asks(50, true), asks(51, true)))
    }
}
