/*
 * Maps the bottom navigation positions 0 to 3 onto playlist show types in the fragment's view
 * model. Position 4 opens search instead.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home

import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.volcaniccoder.bottomify.BottomifyNavigationView

/**
 * On click listener for bottom navigation item
 */
internal class BottomNavItemListener(private val fragment: PlaylistFragment) :
    BottomifyNavigationView.OnNavigationItemChangedListener {
    override fun onNavigationItemChanged(navigationItem: BottomifyNavigationView.NavigationItem) {
        val selectedItem = navigationItem.position
        var showType: PlaylistsViewModel.ShowType
        // Position 4 only navigates when the host is a MainActivity; any other position returns
        // without changing anything.
        when (selectedItem) {
            0 -> showType = PlaylistsViewModel.ShowType.FAVORITES
            1 -> showType = PlaylistsViewModel.ShowType.LIVE
            2 -> showType = PlaylistsViewModel.ShowType.MOVIES
            3 -> showType = PlaylistsViewModel.ShowType.SERIES
            4 -> {
                (fragment.activity as? MainActivity)?.navigateToSearch()
                return
            }
            else -> return
        }
        // setShowType is called only when the type differs, so reselecting the current tab does
        // nothing.
        val isShowTypeChanged =
            fragment.playlistsViewModel.showType
                .value !== showType
        if (isShowTypeChanged) fragment.playlistsViewModel.setShowType(
            showType
        )
    }
}
