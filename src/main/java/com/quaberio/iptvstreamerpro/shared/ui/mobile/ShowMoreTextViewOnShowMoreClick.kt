/*
 * Expands a ShowMoreTextView on click by removing its line limit, restoring mainText, clearing
 * isShowingMoreText and refreshing the view.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile

import android.util.Log

internal class ShowMoreTextViewOnShowMoreClick(
    private val textView: ShowMoreTextView
) : () -> Unit {

    override fun invoke() {
        textView.maxLines = Integer.MAX_VALUE
        textView.setText(textView.mainText)
        textView.isShowingMoreText = false
        textView.refreshText()
        Log.d(ShowMoreTextView.logTag(), "Item clicked: ${textView.mainText}")
    }
}
