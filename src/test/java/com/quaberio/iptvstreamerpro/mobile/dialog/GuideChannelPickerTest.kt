/*
 * Saves three guide channels, shows TvGuideChannelBottomSheet on a bare AppCompatActivity, and
 * checks two things: typing a query narrows the sheet's list, and tapping the one row left passes
 * that channel's id to the listener and dismisses the sheet.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.DatabaseTest
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.TvGuideChannelOnClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The guide channel picker filters the guide's channels by name or id and hands the chosen id to its listener. */
class GuideChannelPickerTest : DatabaseTest() {
    private val chosen = ArrayList<String>()

    @Test
    fun aChannelIsFoundByNameAndChosen() {
        XMLTVChannelTO.save(XMLTVChannelTO(id = "one.uk", originalID = "one.uk", displayName = "BBC One"))
        XMLTVChannelTO.save(XMLTVChannelTO(id = "news.us", originalID = "news.us", displayName = "CNN"))
        XMLTVChannelTO.save(XMLTVChannelTO(id = "two.uk", originalID = "two.uk", displayName = "BBC Two"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set on the activity before setup() creates its views, so the sheet
            // inflates under a MaterialComponents theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        }.setup().get()

        val sheet = TvGuideChannelBottomSheet(object : TvGuideChannelOnClickListener {
            override fun onTvGuideChannelClick(xId: String) {
                chosen.add(xId)
            }
        })
        sheet.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.tvGuide_channel_recycler)!!
        assertEquals(3, list.adapter!!.itemCount)

        // Only "BBC Two" contains "bbc t" when case is ignored. The filtering shows up later, so
        // the loop polls up to 200 times, sleeping 10 ms and idling the looper each time.
        sheet.requireView().findViewById<EditText>(R.id.search)!!.setText("bbc t")
        repeat(200) {
            if (list.adapter!!.itemCount == 1) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, list.adapter!!.itemCount)

        // Measuring and laying out the list makes it create row view holders; without this,
        // position 0 would have no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("two.uk"), chosen)
        assertFalse(sheet.isAdded)
    }
}
