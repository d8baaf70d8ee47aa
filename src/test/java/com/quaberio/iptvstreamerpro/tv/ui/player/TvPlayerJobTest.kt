/*
 * Checks that on the TV an unpaid user who picks a live channel reaches the pro screen instead of
 * the player, and that buying from it fails and leaves the user unpaid. The test saves a provider,
 * a live playlist and two channels straight into a Realm in a temporary folder, then launches the
 * app and clicks through the home card, the playlist row and the channel row. With the main looper
 * paused, idle advances it by a fixed time. waitFor instead polls a condition with short real
 * sleeps, so work from other threads can post back. row turns a visible label into its
 * RecyclerView row, so the click reaches the row's own listener.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class TvPlayerJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** On TV: playing is for pro users; an unpaid user who picks a channel is shown the pro screen instead (with the price, and buying fails). */
    @Test
    fun anUnpaidUserPickingAChannelGetsTheProScreen() {
        RealmInit.directory = folder.root.path
        // The playlist and the assets refer to the saved provider by its id, so the saved object
        // is kept and the !! fails at once if saving returned null.
        val provider = M3uFileTO.save(M3uFileTO(name = "A", url = "http://localhost/a.m3u", isActiv = true))!!
        val news = PlaylistTO.save(PlaylistTO(name = "News", type = PlaylistTO.Type.LIVE, sort = 0, providerID = provider.id))!!
        for ((i, name) in listOf("One", "Two").withIndex())
            AssetTO.save(AssetTO(name = name, sort = i, url = "http://127.0.0.1:1/$name.ts", providerID = provider.id, playlistID = news.id))
        val tv = Launch.tv() as FragmentActivity
        // The home offers the subscription to an unpaid user
        assertEquals(View.VISIBLE, tv.findViewById<View>(R.id.subscribeCard)!!.visibility)
        tv.findViewById<View>(R.id.liveCard)!!.performClick()
        row(tv.window.decorView, "News").performClick()
        row(tv.window.decorView, "Two").performClick()
        idle(2)
        // The screen is identified by the nav controller's current destination, not by which views
        // are visible.
        val nav = (tv.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.proVersionFragment, nav.currentDestination!!.id)
        assertNotNull(tv.findViewById<View>(R.id.subscribeButton))
        // The player must be nowhere on the back stack, not only absent as the current screen.
        assertNull(nav.currentBackStack.value.firstOrNull { it.destination.id == R.id.playerFragment })
        // Its subscribe button shows the store's yearly price; buying fails with the payment error and the user stays unpaid.
        assertEquals(tv.getString(R.string.iap_purchase_tryfree, "€29.99", tv.getString(R.string.iap_unit_yearly)),
            tv.findViewById<TextView>(R.id.subscribeButtonTitle)!!.text.toString())
        tv.findViewById<View>(R.id.subscribeButton)!!.performClick()
        // The payment error arrives asynchronously, so this polls and searches every window root,
        // not just the activity's content.
        waitFor { Launch.allRoots(tv).any { tv.getString(R.string.proversion_error_payment) in Launch.texts(it) } }
        assertEquals(false, (tv as TvActivity).getRevenueCatViewModel().isPro.value)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of a 20 ms sleep and a zero-length idle, about 4 s of real time. On
        // success it idles one more second so follow-up work settles; otherwise it throws.
        repeat(200) { if (done()) { idle(1); return }; Thread.sleep(20); idle(0) }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search that returns the first shown TextView whose text matches exactly, or
     * null.
     */
    private fun find(root: View, text: String): View? =
        if (root is TextView && root.text.toString() == text && root.isShown) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    private fun row(root: View, text: String): View {
        waitFor { find(root, text) != null }
        var v = find(root, text)!!
        // Climbs to the RecyclerView's direct child. If the label is not inside a RecyclerView,
        // the climb reaches a parent that is not a View and the cast throws.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }
}
