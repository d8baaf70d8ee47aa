/*
 * Seeds a provider playlist with three channels and a hand-filled list with one. On the phone it
 * then selects two of the three channels and copies them into the hand-filled list through the
 * favourites action and a confirmation dialog. The checks are that the copies are appended after
 * the existing channel, carry no provider, and leave the source list unchanged.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.favorites

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.row
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.texts
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.views
import com.quaberio.iptvstreamerpro.mobile.ui.home.Screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class CopyToFavouritesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** Phone: channels selected in a playlist are copied into a chosen favourites list. */
    @Test
    fun selectedChannelsAreCopiedIntoAFavouritesList() {
        // Set before any row is saved, so the seeded rows and the app share the fresh store in the
        // temporary folder.
        RealmInit.directory = folder.root.path
        val a = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        val news = PlaylistTO.save(PlaylistTO(name = "News", type = PlaylistTO.Type.LIVE, providerID = a.id))!!
        val mine = PlaylistTO.save(PlaylistTO(name = "Mine", type = PlaylistTO.Type.LIVE, providerID = null))!!
        // A channel takes the provider of its playlist, so News's channels carry a's id and Mine's
        // channel carries none.
        fun channel(name: String, playlist: PlaylistTO, sort: Int) = AssetTO.save(AssetTO(name = name, sort = sort,
            url = "http://localhost/$name.ts", providerID = playlist.providerID, playlistID = playlist.id))!!
        listOf("One", "Two", "Three").forEachIndexed { i, name -> channel(name, news, i) }
        channel("Old", mine, 0)

        val activity = Screens.start()
        val root = activity.window.decorView
        // Only News is expected at first; Mine appears later, in the list the favourites action
        // shows.
        waitUntil { texts(root, R.id.playlist_name) == listOf("News") }
        row(root, "News").performClick()
        waitUntil { texts(root, R.id.assetName) == listOf("One", "Two", "Three") }

        // The channels' own toolbar (the detail pane's), not the playlists' one.
        views(root).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_tvGuide) != null }
            .menu.performIdentifierAction(R.id.action_select, 0)
        Screens.idle(1)
        row(root, "One").performClick()
        row(root, "Three").performClick()
        // Several views may carry the action_fav id, so only the shown one is clicked.
        views(root).first { it.id == R.id.action_fav && it.isShown }.performClick()
        waitUntil { texts(root, R.id.playlist_name).contains("Mine") }
        // Picking Mine as the target opens a confirmation dialog, and the copy waits on its
        // positive button.
        row(root, "Mine").performClick()
        Screens.idle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle(1)

        val copied = PlaylistTO.loadAssets(mine.id)
        // Old stays first, and the copies follow in selection order, One then Three; Two was not
        // selected.
        assertEquals(listOf("Old", "One", "Three"), copied.map { it.name })
        // copied[2] is Three, copied from a provider's list, yet it must be stored with no
        // provider.
        assertNull(copied[2].providerID)
        assertEquals(listOf("One", "Two", "Three"), PlaylistTO.loadAssets(news.id).map { it.name })
    }
}
