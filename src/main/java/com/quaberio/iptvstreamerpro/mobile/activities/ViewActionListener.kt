package com.quaberio.iptvstreamerpro.mobile.activities

import android.app.AlertDialog
import android.view.View
import com.quaberio.iptvstreamerpro.mobile.ui.provider.ProvidersImportFragment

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
            // The option index is always 1 here.
            2 -> (listener as ProvidersImportFragment).openProvidersForm(1)
            // Kinds 0, 1 and 3 named onViewClick handlers of MainActivity, PlaylistEditFragment
            // and HomeFragment that stand nowhere; nothing creates those kinds.
            else -> (listener as AlertDialog).dismiss()
        }
    }
}
