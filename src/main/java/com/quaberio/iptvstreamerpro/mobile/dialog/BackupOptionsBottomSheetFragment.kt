/*
 * Shows a bottom sheet of cancel, delete and import buttons for the backup at position pos, and
 * reports the choice to an optional BackupBottomSheetListener. Each button goes through a shared
 * click-listener class with kind 0: FragmentClickListener only dismisses, DialogClickListener
 * calls notifyDelete and SheetClickListener calls notifyImport.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.ActivityUtils
import com.ebay.customrippleview.RippleTextView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.BackupBottomSheetListener

class BackupOptionsBottomSheetFragment(
    private val pos: Int? = null,
    private val listener: BackupBottomSheetListener? = null
) : BaseBottomSheetFragment() {

    companion object {
        const val TAG: Int = 0
        @JvmStatic
        fun notifyDelete(fragment: BackupOptionsBottomSheetFragment) {
            // Dismisses first, then reports the choice with the position: option 0 means delete
            // and option 1 means import. With no listener, the click only closes the sheet. The
            // buttons are wired only when pos is set.
            fragment.dismiss()
            fragment.listener?.onOptionSelected(0, fragment.pos!!)
        }

        @JvmStatic
        fun notifyImport(fragment: BackupOptionsBottomSheetFragment) {
            fragment.dismiss()
            fragment.listener?.onOptionSelected(1, fragment.pos!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_options_bottom_sheet, container, false)

        // This runs before the position check, so it happens even when the sheet is about to close
        // itself.
        activity?.let {
            if (ActivityUtils.needsUpdate(it)) {
                ActivityUtils.update(it)
            }
        }
        // A sheet built without pos asks to dismiss at once but still returns its inflated layout,
        // with no click handlers on any button.
        if (pos == null) {
            dismiss()
        } else {
            root.findViewById<RippleTextView>(R.id.cancel)?.setOnClickListener(FragmentClickListener(0, this))
            root.findViewById<RippleTextView>(R.id.delete)?.setOnClickListener(DialogClickListener(this, 0))
            root.findViewById<RippleTextView>(R.id.import_button)?.setOnClickListener(SheetClickListener(0, this))
        }
        return root
    }
}
