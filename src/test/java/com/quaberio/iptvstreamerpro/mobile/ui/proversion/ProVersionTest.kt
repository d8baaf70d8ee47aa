package com.quaberio.iptvstreamerpro.mobile.ui.proversion

import android.view.View
import com.google.android.material.navigation.NavigationView
import com.google.android.gms.ads.AdView
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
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

/** Job 21 for a free user: the store offers nothing to buy, the pro screen says so, ads stay. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [ProvidersFirst::class])
class ProVersionTest {
    @get:Rule val folder = TemporaryFolder()

    @Before fun freshDatabase() { RealmInit.directory = folder.newFolder().path }

    @Test
    fun freeUserSeesTheStoreErrorAndAds() {
        val activity = Launch.phone() as MainActivity
        // The banner goes at random into the top or the bottom container.
        assertTrue(listOf(R.id.adViewContainerTop, R.id.adViewContainerBottom).any { id -> Launch.views(Launch.find<View>(activity, id)!!).any { it is AdView } })
        Launch.drawer(activity, R.id.nav_pro_version)
        val dialog = ShadowDialog.getLatestDialog() as android.app.Dialog
        assertTrue(dialog.isShowing)
        assertTrue(Launch.texts(dialog.window!!.decorView).contains(activity.getString(R.string.error_something_went_wrong)))
        Launch.find<View>(activity, R.id.subscribeButton)!!.performClick()
        Launch.idle()
        assertEquals(false, activity.revenueCatViewModel.isPro.value)
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view)!!
        assertTrue(drawer.menu.findItem(R.id.nav_pro_version).isVisible)
        assertEquals(View.GONE, drawer.getHeaderView(0).findViewById<View>(R.id.promotionHolder)!!.visibility)
    }
}
