package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View
import com.quaberio.iptvstreamerpro.mobile.ui.edit_add.PlaylistEditFragment
import com.quaberio.iptvstreamerpro.mobile.ui.provider.ProvidersImportFragment
import com.quaberio.iptvstreamerpro.tv.ui.home.HomeFragment

/**
 * Every target implements View.OnCreateContextMenuListener, so one field can hold the activity,
 * the fragments and the dialog.
 */
class ViewActionListener(
    @JvmField val listener: View.OnCreateContextMenuListener,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> MainActivity.onViewClick(listener as MainActivity)
            1 -> PlaylistEditFragment.onViewClick(listener as PlaylistEditFragment)
            // The option index is always 1 here.
            2 -> (listener as ProvidersImportFragment).openProvidersForm(1)
            3 -> HomeFragment.onViewClick(listener as HomeFragment)
            else -> (listener as AlertDialog).dismiss()
        }
    }
}
