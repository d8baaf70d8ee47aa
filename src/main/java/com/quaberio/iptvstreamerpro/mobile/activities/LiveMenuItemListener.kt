/*
 * Opens the playlist screen in live mode when the menu item is tapped, returning true so the click
 * counts as consumed.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.MenuItem
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel

class LiveMenuItemListener(@JvmField val activity: MainActivity) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.navigateToPlaylist(PlaylistsViewModel.ShowType.LIVE)
        return true
    }
}
