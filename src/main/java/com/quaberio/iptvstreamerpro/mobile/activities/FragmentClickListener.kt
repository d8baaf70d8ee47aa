/*
 * Routes a click by an integer code to a fixed action on target, which is cast to the type that
 * code needs, so a target of the wrong type throws ClassCastException on click.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.mobile.ui.movies.MoviesListFragment
import com.quaberio.iptvstreamerpro.mobile.ui.settings.SettingsFragment
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment

// Generic Fragment Click Listener
class FragmentClickListener(
    val type: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 4 each map to one call; any other code treats target as a function taking
        // PlaylistTO.Type and invokes it with LIVE.
        when (type) {
            0 -> (target as PlayerActivity).switchChannel(true)
            1 -> (target as MoviesListFragment).editSelectedItem(null)
            2 -> SettingsFragment.openPinControl(target as SettingsFragment)
            3 -> (target as AlertDialog).dismiss()
            4 -> (target as PlayerFragment).applyAspectRatio()
            else -> (target as (PlaylistTO.Type) -> Unit).invoke(PlaylistTO.Type.LIVE)
        }
    }
}
