package com.quaberio.iptvstreamerpro.mobile.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.menu.BottomSheetMenu
import com.quaberio.iptvstreamerpro.utils.adjustTextSize

/**
 * kind 0 expects item as a BottomSheetMenu.MenuItem and owner as a MenuBottomSheetFragment. Any
 * other kind expects a TextView and a Context. A mismatched pair throws ClassCastException.
 */
class OptionClickListener(
    private val item: Any,
    private val kind: Int,
    private val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val item = item as BottomSheetMenu.MenuItem
                val fragment = owner as MenuBottomSheetFragment
                // The item's action runs before the sheet is dismissed.
                item.onClick()
                fragment.dismiss()
            }
            else -> {
                val textView = item as TextView
                val context = owner as Context
                adjustTextSize(
                    textView,
                    context,
                    1.0f
                )
            }
        }
    }

}
