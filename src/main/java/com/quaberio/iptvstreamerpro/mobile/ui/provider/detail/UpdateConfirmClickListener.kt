/*
 * On click, runs onFinish first and then reports option 1 with the stored position to the
 * listener, if there is one.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider.detail

import android.view.View
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener

class UpdateConfirmClickListener(
    val onFinish: () -> Unit,
    val listener: BottomSheetListener?,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        onFinish()
        listener?.onOptionSelected(1, position)
    }
}
