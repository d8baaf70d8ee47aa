/*
 * Click handler that runs the finish callback, then reports option code 2 with its stored
 * position; a null listener receives nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg.detail

import android.view.View
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener

class DisableAutoUpdateClickListener(private val onFinish: () -> Unit, private val listener: BottomSheetListener?, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        onFinish()
        listener?.onOptionSelected(2, position)
    }
}
