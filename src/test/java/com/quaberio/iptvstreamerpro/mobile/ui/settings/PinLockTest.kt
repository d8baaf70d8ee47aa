/*
 * Drives the PIN lock through the real phone and TV screens. Each test opens settings, types a new
 * PIN twice into the one EditText inside the OtpTextView, and checks that the PIN is stored and
 * the lock shows as on. It then saves a protected playlist and opens it, first with a wrong PIN
 * and then with the right one. Because the main looper is paused, every click or text change is
 * followed by Launch.idle so the queued UI work runs before the next check.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import `in`.aabhasjindal.otptextview.OtpTextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
/** PIN lock set up from settings, then a protected list opens only after the PIN (phone and TV). */
class PinLockTest {
    /**
     * Gives each test a new directory, which JUnit deletes afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Pointing RealmInit at a fresh folder before any screen opens keeps another test's saved PIN
     * or playlists out of this one.
     */
    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    private fun typePin(activity: Activity, pin: String) {
        val otp = Launch.await { Launch.find<OtpTextView>(activity, R.id.otp_view) }
        // single() fails the test unless the OTP view holds exactly one EditText. The whole PIN is
        // set in one call, which is the input the view receives.
        Launch.views(otp).filterIsInstance<EditText>().single().setText(pin)
        Launch.idle()
    }

    @Test
    fun phoneSetUpThenUnlock() {
        val activity = Launch.phone()
        Launch.drawer(activity, R.id.nav_settings)
        // The settings screen may not be built right after the drawer switch, so the PIN control
        // is looked up through Launch.await before it is clicked.
        Launch.await { Launch.find<View>(activity, R.id.pin_control) }.performClick()
        Launch.idle()
        assertEquals(activity.getString(R.string.pincode_new), Launch.find<TextView>(activity, R.id.pin_title)!!.text)
        typePin(activity, "1234")
        // The second entry of the same digits confirms the new PIN. The assertions below expect it
        // saved in the shared preferences and the switch checked after this.
        typePin(activity, "1234")
        val prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        assertEquals("1234", prefs.getString(activity.getString(R.string.shared_preferences_my_pin), null))
        assertTrue(Launch.find<androidx.appcompat.widget.SwitchCompat>(activity, R.id.pin_control)!!.isChecked)

        // A protected favourites list opens only after the PIN.
        PlaylistTO.save(PlaylistTO(name = "Kids", isProtected = true))
        Launch.drawer(activity, R.id.playlistFragmentFavorites)
        // takeIf turns a list with no rows into null, so the await block gives a result only once
        // the saved playlist is shown.
        val list = Launch.await { Launch.find<RecyclerView>(activity, R.id.playlist_recycler)?.takeIf { it.childCount > 0 } }
        list.getChildAt(0).performClick()
        Launch.idle()
        typePin(activity, "9999")
        // After a wrong PIN the error view is present and there is no toolbar title, which means
        // the protected list has not opened.
        assertTrue(Launch.find<View>(activity, R.id.pin_error) != null)
        assertEquals(null, Launch.find<TextView>(activity, R.id.toolbarTitle))
        typePin(activity, "1234")
        // The right PIN opens the list, and its toolbar title is the playlist's name.
        assertEquals("Kids", Launch.find<TextView>(activity, R.id.toolbarTitle)!!.text.toString())
    }

    @Test
    fun tvSetUpThenUnlock() {
        val activity = Launch.tv()
        Launch.find<View>(activity, R.id.settingsCard)!!.performClick()
        Launch.idle()
        Launch.find<View>(activity, R.id.parentalControl)!!.performClick()
        Launch.idle()
        assertEquals(activity.getString(R.string.pincode_new), Launch.find<TextView>(activity, R.id.pin_title)!!.text)
        typePin(activity, "4321")
        typePin(activity, "4321")
        // On TV the lock's state is shown as a suffix on the parental-control title: the
        // global_active label in parentheses.
        assertTrue(Launch.find<TextView>(activity, R.id.parentalControlTitle)!!.text.endsWith("(${activity.getString(R.string.global_active)})"))

        PlaylistTO.save(PlaylistTO(name = "Kids", isProtected = true))
        // Going back leaves settings, so the favourites card on the previous screen can be
        // clicked.
        activity.onBackPressed()
        Launch.idle()
        Launch.find<View>(activity, R.id.favoritesCard)!!.performClick()
        Launch.idle()
        Launch.await { Launch.find<RecyclerView>(activity, R.id.recyclerView)?.getChildAt(0) }.performClick()
        Launch.idle()
        typePin(activity, "1111")
        assertTrue(Launch.find<View>(activity, R.id.pin_error) != null)
        typePin(activity, "4321")
        assertEquals("Kids", Launch.find<TextView>(activity, R.id.fragmentTitle)!!.text.toString())
    }
}
