/*
 * Hides the soft keyboard on every scroll callback from the attached RecyclerView, using the
 * activity of the given TvGuideChannelBottomSheet.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.utils.SoftKeyboardUtils

class KeyboardHidingScrollListener(private val fragment: TvGuideChannelBottomSheet) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        SoftKeyboardUtils().hideSoftKeyboard(fragment.activity)
    }

}
