package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.utils.realm.RealmInit
import com.quaberio.iptvstreamerpro.ProvidersFirst
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.jobs.Launch
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class DownloadsJobTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Job 19 for an unpaid user: downloads are a pro feature, so the drawer offers no Downloads entry
     * (the pro version entry shows instead) and no download runs.
     */
    @Test
    fun anUnpaidUserHasNoDownloadsEntry() {
        RealmInit.directory = folder.root.path
        val main = Launch.phone() as FragmentActivity
        val nav = main.findViewById<NavigationView>(R.id.nav_view)!!
        assertFalse(nav.menu.findItem(R.id.nav_downloads).isVisible)
        assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById<View>(R.id.getProView)!!.visibility)
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById<View>(R.id.proImageView)!!.visibility)
        assertNull(find(main.window.decorView, main.getString(R.string.download_title)))
    }

    private fun find(root: View, text: String): View? =
        if (root is TextView && root.text.toString() == text && root.isShown) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
}
