package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.SettingsFragment
import com.quaberio.iptvstreamerpro.tv.ui.playlists.AddEditPlaylistFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.SeriesDetailFragment

/**
 * Dispatches one click by kind. target must match the type each branch casts to.
 */
class DialogActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> PlayerActivity.showAudioTrackDialog(target as PlayerActivity)
            // This is android.app.AlertDialog, not the appcompat dialog.
            1 -> (target as AlertDialog).dismiss()
            // Requires a non-null view. A null view throws a NullPointerException.
            2 -> (target as (View) -> Unit).invoke(v!!)
            3 -> HomeFragment.onOptionClick(target as HomeFragment)
            4 -> SettingsFragment.onOptionClick(target as SettingsFragment)
            5 -> AddEditPlaylistFragment.onOptionClick(target as AddEditPlaylistFragment)
            else -> SeriesDetailFragment.onOptionClick(target as SeriesDetailFragment)
        }
    }
}
