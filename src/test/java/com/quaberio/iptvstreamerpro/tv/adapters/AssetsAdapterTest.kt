/*
 * Drives the channel adapter's move mode through the key listener of one row holder. It checks how
 * the remote's arrow keys reorder the adapter's asset list and rewrite each asset's sort, and
 * which callbacks center and back fire. One object implements both listener interfaces and records
 * each callback as a string in calls, so a test can assert the exact sequence of events. Before
 * setItemMoving, and again after a drop, the row does not consume the keys and leaves the order as
 * it is.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.widget.FrameLayout
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.R
import listeners.AssetActionListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sd.EpgDataListener

/** Reordering a playlist's channels with the remote, as the channels screen does after "Move". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetsAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private val calls = mutableListOf<String>()
    /**
     * The two EPG methods do nothing; only the click, long-click, preview and move callbacks
     * append to calls.
     */
    private val listener = object : AssetActionListener, EpgDataListener {
        override fun onAssetClick(asset: AssetTO, position: Int) { calls += "click $position" }
        override fun onAssetLongClick(asset: AssetTO, position: Int) { calls += "long $position" }
        override fun showPreview(asset: AssetTO, position: Int) { calls += "preview $position" }
        override fun onMove(position: Int) { calls += "drop $position" }
        override fun onMoveCanceled() { calls += "cancel" }
        override fun fetchPrograms(asset: AssetTO, callback: (XMLTVProgramTO?) -> Unit) {}
        override fun observePrograms(asset: AssetTO) {}
    }
    private val assets = arrayListOf(AssetTO(name = "A", sort = 0), AssetTO(name = "B", sort = 1), AssetTO(name = "C", sort = 2))
    /**
     * The adapter is built with an empty list and then receives the three assets through
     * updateAssets, which is the list that order() reads back.
     */
    private val adapter = AssetsAdapter(ArrayList(), false, listener, listener, context).also { it.updateAssets(assets) }
    /**
     * One holder is created and reused for every key press; the tests never bind it to a position.
     */
    private val row = adapter.onCreateViewHolder(FrameLayout(context), 0) as AssetsAdapter.MyViewHolder

    // A focused row hands the remote's keys to its key listener, the row holder.
    private fun press(keyCode: Int) = row.onKey(row.itemView, keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    /**
     * Pairs each name with its sort, so one assertion checks both the list order and that sort was
     * renumbered 0, 1, 2.
     */
    private fun order() = adapter.assets.map { it.name to it.sort }

    @Test
    fun aMovedChannelFollowsTheRemoteAndCenterDropsIt() {
        // With no item moving, the row returns false and does not handle the key.
        assertEquals(false, press(KeyEvent.KEYCODE_DPAD_DOWN))
        adapter.setItemMoving(0)

        // Trace: A starts at 0. The first down swaps it with B (B0, A1, C2), the second swaps it
        // with C (B0, C1, A2), and the third, at the last index, changes nothing.
        assertEquals(true, press(KeyEvent.KEYCODE_DPAD_DOWN))
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("B" to 0, "C" to 1, "A" to 2), order())
        // Up moves A back one place by swapping it with C.
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(listOf("B" to 0, "A" to 1, "C" to 2), order())

        // Center is consumed, reports the drop at A's current index 1 through onMove, and clears
        // itemMoving to -1.
        assertEquals(true, press(KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(listOf("drop 1"), calls)
        assertEquals(-1, adapter.itemMoving)
        // With the move ended, down is no longer consumed and the dropped order stays.
        assertEquals(false, press(KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(listOf("B" to 0, "A" to 1, "C" to 2), order())
    }

    @Test
    fun backCancelsTheMoveAtTheTop() {
        // B is at index 1: the first up swaps it with A, and the second, at index 0, has nowhere
        // to go.
        adapter.setItemMoving(1)
        press(KeyEvent.KEYCODE_DPAD_UP)
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(listOf("B" to 0, "A" to 1, "C" to 2), order())

        // Back is consumed and reports only a cancel, with no drop, before clearing the moving
        // index.
        assertEquals(true, press(KeyEvent.KEYCODE_BACK))
        assertEquals(listOf("cancel"), calls)
        assertEquals(-1, adapter.itemMoving)
    }
}
