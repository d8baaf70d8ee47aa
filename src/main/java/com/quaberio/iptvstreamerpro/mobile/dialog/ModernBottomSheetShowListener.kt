/*
 * When an XmltvFileBottomSheet's dialog appears, this listener sets the sheet to 90% of the
 * display height and expands it. How it reads the display height depends on the Android version.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberio.iptvstreamerpro.R

class ModernBottomSheetShowListener(private val fragment: XmltvFileBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val zero = XmltvFileBottomSheet.DEFAULT_INT
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val displayMetrics = DisplayMetrics()
            val i1 = Build.VERSION.SDK_INT
            // If the fragment has no activity, the metrics stay at their default of zero. The
            // sheet height is then set to 0.
            val activity = fragment.activity
            // On API 30 (R) and later, getRealMetrics reports the full display size, including
            // system bar areas. Older versions use getMetrics on the window manager's default
            // display, which can report a smaller height.
            if (i1 >= Build.VERSION_CODES.R) {
                activity?.display?.getRealMetrics(displayMetrics)
            } else {
                (activity as Activity?)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }
            val layoutParams = bottomSheet.layoutParams
            // For example, a height of 2400 pixels gives a sheet of 2160 pixels. The fractional
            // part is dropped by toInt.
            layoutParams.height = (displayMetrics.heightPixels * 0.9).toInt()
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
    }


}
