package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View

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
            // Kinds 3 to 6 named onOptionClick handlers of HomeFragment, SettingsFragment,
            // AddEditPlaylistFragment and SeriesDetailFragment that stand nowhere; nothing creates
            // those kinds.
            else -> (target as (View) -> Unit).invoke(v!!)
        }
    }
}
