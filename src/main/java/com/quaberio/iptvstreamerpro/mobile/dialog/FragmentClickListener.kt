/*
 * Handles close and back clicks, chosen by kind. Kind 0 dismisses a
 * BackupOptionsBottomSheetFragment, and kind 1 dismisses a TvGuideChannelBottomSheet. Every other
 * kind calls handleBack on a DetailFragment.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment

class FragmentClickListener(
    private val kind: Int,
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast in each branch throws ClassCastException if the fragment is not the type that
        // kind expects.
        when (kind) {
            0 -> {
                val f = fragment as BackupOptionsBottomSheetFragment
                val tag = BackupOptionsBottomSheetFragment.TAG
                f.dismiss()
            }
            1 -> {
                val f = fragment as TvGuideChannelBottomSheet
                val zero = TvGuideChannelBottomSheet.DEFAULT_INT
                f.dismiss()
            }
            else -> {
                val f = fragment as DetailFragment
                val zero = DetailFragment.ZERO
                f.handleBack()
            }
        }
    }

}
