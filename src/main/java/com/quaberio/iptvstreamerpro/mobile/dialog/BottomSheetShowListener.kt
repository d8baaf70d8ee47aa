/*
 * When a TvGuideChannelBottomSheet's dialog appears, this listener sets its sheet view to 90% of
 * the display height and forces it open. It uses the fragment's context, cast to Activity, to read
 * the display metrics.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R

class BottomSheetShowListener(private val fragment: TvGuideChannelBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val zero = TvGuideChannelBottomSheet.DEFAULT_INT
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        // If the dialog has no design_bottom_sheet view, nothing changes and the sheet keeps its
        // default size and state.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val displayMetrics = DisplayMetrics()
            (fragment.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val layoutParams = bottomSheet.layoutParams
            // The product is truncated: a 2000-pixel display gives 1800, and a 1999-pixel display
            // gives 1799 (from 1799.1).
            layoutParams.height = (displayMetrics.heightPixels * 0.9).toInt()
            bottomSheet.layoutParams = layoutParams
            // The sheet is expanded so it opens at the full height set above, not at its peek
            // height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
