/*
 * Dispatches a click by kind. Kind 0 starts an import from the backup sheet, and kind 1 calls
 * handleOtherTmdbClick. Kind 2 calls editSelectedItem with null on a SeriesListFragment, and any
 * other kind toggles the password field of a ProvidersFormLoginFragment. A target of the wrong
 * type throws ClassCastException.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesListFragment
import com.quaberio.iptvstreamerpro.tv.ui.provider.ProvidersFormLoginFragment

class SheetClickListener(
    private val kind: Int,
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> BackupOptionsBottomSheetFragment.notifyImport(fragment as BackupOptionsBottomSheetFragment)
            1 -> TmdbOptionsBottomSheetFragment.handleOtherTmdbClick(fragment as TmdbOptionsBottomSheetFragment)
            2 -> {
                val f = fragment as SeriesListFragment
                f.editSelectedItem(null)
            }
            else -> (fragment as ProvidersFormLoginFragment).onPasswordToggleClicked()
        }
    }

}
