/*
 * Turns a bottom navigation item change into a ShowType based on the item's position, and passes
 * it with the owning fragment to SearchFragment.openShowType. Positions outside 0 to 3 return
 * without opening anything.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search

import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel.ShowType
import com.volcaniccoder.bottomify.BottomifyNavigationView

class SearchNavigationListener(val fragment: SearchFragment) :
    BottomifyNavigationView.OnNavigationItemChangedListener {
    override fun onNavigationItemChanged(navigationItem: BottomifyNavigationView.NavigationItem) {
        val showType = when (navigationItem.position) {
            0 -> ShowType.FAVORITES
            1 -> ShowType.LIVE
            2 -> ShowType.MOVIES
            3 -> ShowType.SERIES
            else -> return
        }
        SearchFragment.openShowType(fragment, showType)
    }
}
