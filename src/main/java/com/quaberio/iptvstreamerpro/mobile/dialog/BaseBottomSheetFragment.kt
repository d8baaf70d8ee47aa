/*
 * Base class for the app's bottom sheets. It applies BottomSheetDialogTheme both through getTheme
 * and to the dialog built in onCreateDialog. It locks the activity's orientation while the sheet's
 * view exists and unlocks it when that view is destroyed.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaberio.iptvstreamerpro.R

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogTheme
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Subclasses call super.onCreateView before inflating their own layout, so rotation is
        // locked before any content is built.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This restores FULL_SENSOR, not whatever orientation the activity had before the sheet
        // opened.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
