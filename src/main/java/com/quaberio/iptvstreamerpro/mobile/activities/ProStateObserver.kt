/*
 * Observes a LiveData value and applies it in one of two ways, chosen by the what code. With code
 * 0, ctx is a view, data is a menu and the value is a pro flag. Any other code passes the value,
 * the fragment and a package to ProVersionFragment.bindPackagePrices.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.Menu
import android.view.View
import androidx.lifecycle.Observer
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.ui.proversion.ProVersionFragment
import com.revenuecat.purchases.Package
import extensions.hide
import extensions.show

@Suppress("NAME_SHADOWING")
class ProStateObserver(val ctx: Any, val what: Int, val data: Any) : Observer<Any?> {

    override fun onChanged(subscribed: Any?) {
        when (what) {
            // The !! throws if the observed value is null, so this code needs a non-null Boolean.
            0 -> setupNavigationView((subscribed as Boolean?)!!, ctx as View, data as Menu)
            else -> ProVersionFragment.
            bindPackagePrices(ctx as ProVersionFragment, data as Package, subscribed as Boolean?)
        }
    }

    private fun setupNavigationView(
        isPro: Boolean,
        view: View,
        menu: Menu,
    ) {
        // Pro users see the pro badge and the downloads entry. Everyone else sees the get-pro view
        // instead, and the downloads entry stays hidden.
        if (isPro) {
            view.findViewById<View>(R.id.getProView)?.hide()
            view.findViewById<View>(R.id.proImageView)?.show()
            menu.findItem(R.id.nav_downloads).isVisible = true
        } else {
            view.findViewById<View>(R.id.getProView)?.show()
            view.findViewById<View>(R.id.proImageView)?.hide()
            menu.findItem(R.id.nav_downloads).isVisible = false
        }
    }

}
