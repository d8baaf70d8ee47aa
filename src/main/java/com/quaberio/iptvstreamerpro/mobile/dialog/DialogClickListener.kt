/*
 * Routes a click to one of several screens, chosen by kind. The target is held as a
 * View.OnCreateContextMenuListener and cast to the concrete type that kind expects. A mismatched
 * target throws ClassCastException.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.AlertDialog
import android.view.View
import com.quaberio.iptvstreamerpro.mobile.ui.epg.GuidesFragment
import com.quaberio.iptvstreamerpro.tv.ui.assets.AssetEditAddFragment
import com.quaberio.iptvstreamerpro.tv.ui.provider.ProviderFormUrlFragment

class DialogClickListener(
    private val listener: View.OnCreateContextMenuListener,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kinds 0 to 3 each have their own branch. Any other value, such as 4 or -1, goes to
        // ProviderFormUrlFragment.submitForm.
        when (kind) {
            0 -> BackupOptionsBottomSheetFragment.notifyDelete(listener as BackupOptionsBottomSheetFragment)
            1 -> TmdbOptionsBottomSheetFragment.handleDetailsClick(listener as TmdbOptionsBottomSheetFragment)
            2 -> {
                val fragment = listener as GuidesFragment
                val creator = GuidesFragment.CREATOR
                fragment.openImportScreen()
            }
            3 -> {
                val dialog = listener as AlertDialog
                dialog.dismiss()
            }
            else -> {
                val fragment = listener as ProviderFormUrlFragment
                ProviderFormUrlFragment.submitForm(fragment)
            }
        }
    }

}
