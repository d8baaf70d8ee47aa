package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment
import sectionlisteners.OnShowAllClickListener

/**
 * The target must match the action: 0 needs ProvidersImportFragment, 1 needs
 * OnShowAllClickListener, and anything else needs HomeFragment. A mismatch throws
 * ClassCastException on click.
 */
class ProvidersActionClickListener(private val action: Int, private val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as ProvidersImportFragment).openProvidersForm(
                2
            )
            1 -> (target as OnShowAllClickListener).onShowAllClick()
            else -> (target as HomeFragment).openMovies()
        }
    }
}
