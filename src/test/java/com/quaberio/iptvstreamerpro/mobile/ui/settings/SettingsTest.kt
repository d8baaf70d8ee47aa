/*
 * Opens the phone's settings screen with two playlists in the database: one tied to an active
 * provider and one without a provider. It turns the cellular-data switch on and checks the stored
 * preference. It then uses the delete-favourites button twice, cancelling the dialog the first
 * time and confirming it the second.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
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
import org.robolectric.shadows.ShadowDialog

/** Settings clear the favourite lists (only after confirming) and keep the cellular-data choice. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class SettingsTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * A new folder per test keeps the provider and playlists saved here apart from other tests'
     * data.
     */
    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @Test
    fun clearFavouritesAndCellularData() {
        val provider = M3uFileTO.save(M3uFileTO(name = "P", url = "http://localhost/p.m3u", isActiv = true))!!
        PlaylistTO.save(PlaylistTO(name = "News", providerID = provider.id))
        PlaylistTO.save(PlaylistTO(name = "Mine"))
        val activity = Launch.phone()
        Launch.drawer(activity, R.id.nav_settings)

        val cellular = Launch.find<SwitchCompat>(activity, R.id.cellular_data)!!
        cellular.performClick()
        val prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        // getBoolean is given false as its default, so this passes only if the click wrote true.
        assertTrue(prefs.getBoolean(activity.getString(R.string.shared_preferences_cellular_data), false))

        // Clicks delete, then the given button on the latest dialog. Each click is followed by
        // idle because the looper is paused and the dialog's work is queued.
        fun deleteThen(button: Int) {
            Launch.find<View>(activity, R.id.delete_favorites)!!.performClick()
            Launch.idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            Launch.idle()
        }
        deleteThen(DialogInterface.BUTTON_NEGATIVE)
        // Cancelling deletes nothing. 'Mine', the playlist without a providerID, is still the one
        // favourite; 'News' is never counted as a favourite.
        assertEquals(listOf("Mine"), PlaylistTO.getAllFavorites().map { it.name })
        deleteThen(DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), PlaylistTO.getAllFavorites().map { it.name })
        // Confirming removes 'Mine' only. 'News', tied to the provider, is still returned by
        // getAll.
        assertEquals(listOf("News"), PlaylistTO.getAll().map { it.name })
    }
}
