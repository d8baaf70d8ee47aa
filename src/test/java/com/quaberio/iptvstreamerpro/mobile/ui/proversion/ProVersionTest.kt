package com.quaberio.iptvstreamerpro.mobile.ui.proversion

import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.android.gms.ads.AdView
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** For a free user: the pro screen shows the store's yearly price, buying and restoring fail, the user stays free and ads stay. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class ProVersionTest {
    @get:Rule val folder = TemporaryFolder()

    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @Test
    fun freeUserSeesThePriceCannotBuyOrRestoreAndKeepsAds() {
        val activity = Launch.phone() as MainActivity
        // The banner goes at random into the top or the bottom container.
        fun banner() = listOf(R.id.adViewContainerTop, R.id.adViewContainerBottom).any { id -> Launch.views(Launch.find<View>(activity, id)!!).any { it is AdView } }
        assertTrue(banner())
        Launch.drawer(activity, R.id.nav_pro_version)
        // The store stand-in's yearly price; a user who never subscribed is offered the free trial first.
        val year = activity.getString(R.string.iap_unit_yearly)
        assertEquals(activity.getString(R.string.iap_purchase_tryfree, "€29.99", year), Launch.find<TextView>(activity, R.id.subscribeButton)!!.text.toString())
        assertEquals(activity.getString(R.string.iap_subscription_tv_detail_monthfree, "€29.99"), Launch.find<TextView>(activity, R.id.subscriptionDetails)!!.text.toString())

        // Subscribe: the store's error is a payment error that offers to try again, which fails the same way.
        Launch.find<View>(activity, R.id.subscribeButton)!!.performClick()
        Launch.await { shown(activity, activity.getString(R.string.proversion_error_payment)).takeIf { it } }
        Launch.press(activity, activity.getString(R.string.global_try_again))
        Launch.await { shown(activity, activity.getString(R.string.proversion_error_payment)).takeIf { it } }
        Launch.press(activity, activity.getString(R.string.global_ok))
        assertFalse(shown(activity, activity.getString(R.string.proversion_error_payment)))
        assertEquals(false, activity.revenueCatViewModel.isPro.value)

        // Restore: the customer has nothing to restore.
        Launch.find<View>(activity, R.id.restorePurchase)!!.performClick()
        Launch.await { shown(activity, activity.getString(R.string.iap_purchase_error_restore)).takeIf { it } }
        Launch.press(activity, activity.getString(R.string.global_ok))
        assertEquals(false, activity.revenueCatViewModel.isPro.value)
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view)!!
        assertTrue(drawer.menu.findItem(R.id.nav_pro_version).isVisible)
        assertFalse(drawer.menu.findItem(R.id.nav_downloads).isVisible)
        assertEquals(View.GONE, drawer.getHeaderView(0).findViewById<View>(R.id.promotionHolder)!!.visibility)
        // Closing the pro screen, the banner is still there.
        Launch.find<View>(activity, R.id.proVersionClose)!!.performClick()
        Launch.idle()
        assertTrue(banner())
    }

    /** Whether some window shows this text. */
    private fun shown(activity: MainActivity, text: String) = Launch.allRoots(activity).any { text in Launch.texts(it) }
}
