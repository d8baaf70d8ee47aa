/*
 * When a bottom sheet dialog is shown, this sizes the sheet view to 90 percent of the screen
 * height and opens it fully expanded.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R

class BottomSheetShowListener2(private val dialog1: M3uFileBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The smart cast throws ClassCastException if this listener is attached to any dialog
        // other than a BottomSheetDialog.
        dialog as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the layout has no design_bottom_sheet view, nothing is changed.
        bottomSheetInternal?.let {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetInternal)
            //set BottomSheet dialog to 90% of the screen height
            val displayMetrics = DisplayMetrics()
            (dialog1.context as Activity).windowManager
                    .defaultDisplay
                    .getMetrics(displayMetrics)

            // The screen height comes from the fragment's context cast to Activity; for example,
            // 2000 px gives 1800, and toInt truncates, so 1999 px gives 1799.
            val height = (displayMetrics.heightPixels * 0.90).toInt()
            val layoutParams = bottomSheetInternal.layoutParams
            layoutParams.height = height
            // Assigning layoutParams back is what makes the view lay out again with the new
            // height.
            bottomSheetInternal.layoutParams = layoutParams
            // Expanding after the resize opens the sheet at its full height rather than its
            // default collapsed state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
