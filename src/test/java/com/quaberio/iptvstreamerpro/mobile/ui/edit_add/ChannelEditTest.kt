/*
 * Drives the phone screens against a seeded database through the whole life of a hand-filled
 * channel: adding one linked to a guide channel, renaming it, deleting another and reordering by
 * drag. Each step acts through a toolbar or a list row and confirms the dialog. It then checks
 * both the shown rows and the stored assets, so a change in how the screens write to the store
 * fails here. The steps depend on each other, because later ones find the channel by the name an
 * earlier step gave it.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.MyApplication
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.*
import com.quaberio.iptvstreamerpro.mobile.dialog.TvGuideChannelBottomSheet
import com.volcaniccoder.bottomify.BottomifyNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = MyApplication::class, shadows = [ProvidersFirst::class])
class ChannelEditTest : DatabaseTest() {
    @Test
    fun aChannelIsAddedWithAGuideChannelEditedDeletedAndMoved() {
        // The playlist has no provider; it is the hand-filled list the test opens from Favourites.
        // A and B get sorts 0 and 1.
        val mine = playlist("Mine", PlaylistTO.Type.LIVE, null)
        asset("A", mine, 0)
        asset("B", mine, 1)
        // The only guide channel in the store, so the picker's list must hold exactly this one
        // row, and its id is what the saved channel must carry.
        XMLTVChannelTO.save(XMLTVChannelTO(id = "bbconeuk", originalID = "BBC.One.uk", displayName = "BBC One"))

        val main = startPhone()
        val root = main.window.decorView
        // Finds the toolbar whose menu holds the item `of` and fires `id` on it. This lets add and
        // select be reached through the channels' toolbar, which is the one carrying the guide
        // item.
        fun toolbarItem(id: Int, of: Int = id) { root.toolbarWith(of).menu.performIdentifierAction(id, 0); idle(1) }
        // Presses the positive button of the latest dialog; every save and delete below waits on
        // this confirmation.
        fun confirm() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(1) }
        fun channels() = main.findViewById<RecyclerView>(R.id.assets_recycler)!!.rows()

        // Favourites in the bottom bar, then the hand-filled playlist
        main.findViewById<BottomifyNavigationView>(R.id.bottomify_nav)!!.getChildAt(0).performClick()
        // Waits until the playlist list shows exactly one row, Mine, before clicking it.
        waitFor { main.findViewById<RecyclerView>(R.id.playlist_recycler)!!.rows().size == 1 }
        main.findViewById<RecyclerView>(R.id.playlist_recycler)!!.rows().single().performClick()
        idle(1)

        // Add a channel linked to a guide channel
        toolbarItem(R.id.action_add, of = R.id.action_tvGuide)
        main.findViewById<TextInputLayout>(R.id.asset_name)!!.editText!!.setText("C")
        main.findViewById<TextInputLayout>(R.id.asset_url)!!.editText!!.setText("http://localhost/c.ts")
        main.findViewById<android.view.View>(R.id.tvGuide)!!.performClick()
        idle(1)
        // single() fails if the guide picker sheet was not opened, or was opened twice.
        val picker = main.supportFragmentManager.fragments.filterIsInstance<TvGuideChannelBottomSheet>().single()
        picker.requireView().findViewById<RecyclerView>(R.id.tvGuide_channel_recycler)!!.rows().single().performClick()
        idle(1)
        toolbarItem(R.id.action_save)
        confirm()
        // (the phone gives a new channel no sort of its own, so it may land before B)
        assertEquals(listOf("A", "B", "C"), channels().map { it.text(R.id.assetName) }.sortedBy { it })
        val added = PlaylistTO.loadAssets(mine.id).single { it.name == "C" }
        // The one picked guide channel must fill both the full and the short guide id, each
        // "bbconeuk".
        assertEquals(listOf("http://localhost/c.ts", "bbconeuk", "bbconeuk"), listOf(added.url, added.xmltvChannelID, added.xmltvShortChannelID))
    
        // Select it and edit its name
        fun select(name: String, action: Int) {
            // Selection mode is switched on afresh for each call. After the row is clicked, the
            // action is taken from the contextual menu's item views, and single() requires exactly
            // one item with that id.
            toolbarItem(R.id.action_select, of = R.id.action_tvGuide)
            channels().single { it.text(R.id.assetName) == name }.performClick()
            idle()
            root.all().filterIsInstance<ActionMenuItemView>().single { it.itemData.itemId == action }.performClick()
            idle(1)
        }
        select("C", R.id.action_edit)
        main.findViewById<TextInputLayout>(R.id.asset_name)!!.editText!!.setText("C2")
        toolbarItem(R.id.action_save)
        confirm()
        assertEquals(listOf("A", "B", "C2"), channels().map { it.text(R.id.assetName) }.sortedBy { it })
        // The rename must keep the guide link set when the channel was added.
        assertEquals("bbconeuk", PlaylistTO.loadAssets(mine.id).single { it.name == "C2" }.xmltvChannelID)

        // Select B and delete it
        select("B", R.id.action_delete)
        confirm()
        val shown = channels().map { it.text(R.id.assetName) }
        assertEquals(listOf("A", "C2"), shown.sortedBy { it })
        // the sort is rewritten from the rows left, after the row's delete (both on IO)
        waitFor { PlaylistTO.loadAssets(mine.id).map { it.name to it.sort } == shown.zip(listOf(0, 1)) }
        assertEquals(listOf(0, 1), PlaylistTO.loadAssets(mine.id).map { it.sort })

        // Drag the first row onto the second: the new order is stored
        val list = main.findViewById<RecyclerView>(R.id.assets_recycler)!!
        // The drag callback is read by reflection from ItemTouchHelper's private mCallback field,
        // taking the only ItemTouchHelper among the list's item decorations.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get((0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()) as ItemTouchHelper.Callback
        // Moving row 0 onto row 1 swaps the only two rows, so the stored order must be the shown
        // order reversed, for example [A, C2] becomes [C2, A].
        drag.onMove(list, list.getChildViewHolder(list.getChildAt(0)), list.getChildViewHolder(list.getChildAt(1)))
        assertEquals(shown.reversed(), PlaylistTO.loadAssets(mine.id).map { it.name })
    }
}
