package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.view.View
import android.view.ViewTreeObserver

internal class ListPaneLayoutListener(val view: View, val fragment: ListFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The list pane fills its parent when the panes are not split
        val shouldShow = view.width == (view.parent as View).width
        // Written only when it changes: each write makes the observers' views ask for another layout
        if (fragment.screenSplitViewModel.inSplitMode.value == !shouldShow) return
        if (shouldShow) {
            fragment.screenSplitViewModel.exitSplitMode()
        } else {
            fragment.screenSplitViewModel.enterSplitMode()
        }
    }
}
