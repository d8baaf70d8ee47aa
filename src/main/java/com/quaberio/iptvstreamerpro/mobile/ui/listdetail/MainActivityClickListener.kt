/*
 * Click handler that opens the drawer of the hosting MainActivity; if the fragment has no such
 * activity, the click does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.view.View
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity

class MainActivityClickListener(val fragment: ListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val mainActivity = fragment.activity as? MainActivity // Safe cast, handle possible ClassCastException
        mainActivity?.openDrawer()
    }
}
