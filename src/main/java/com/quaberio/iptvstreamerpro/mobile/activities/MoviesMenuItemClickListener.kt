/*
 * Handles the movies menu entry: it asks the main activity to show the movie playlists and reports
 * the click as consumed.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.MenuItem
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel

@Suppress("NAME_SHADOWING")
class MoviesMenuItemClickListener(val activity: MainActivity) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        activity.navigateToPlaylist(PlaylistsViewModel.ShowType.MOVIES)
        return true
    }

}
