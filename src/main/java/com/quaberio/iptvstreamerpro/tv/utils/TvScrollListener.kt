/*
 * Enables the activity's button focus when a scroll step moves up or not at all vertically (dy <=
 * 0), and disables it when dy is positive.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity

class TvScrollListener(private val activity: TvActivity?) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) {
            activity?.enableButtonsFocus()
        } else {
            activity?.disableButtonsFocus()
        }
    }
}
