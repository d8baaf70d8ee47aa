package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quaberio.iptvstreamerpro.utils.adjustTextSize

/**
 * Click on the overview dialog's decrease-font button (kind 1): one step smaller, kept by
 * adjustTextSize inside its bounds.
 */
class MoviesClickListener(
    private val textView: TextView?,
    private val kind: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 1) {
            adjustTextSize(view = textView, context = fragment.context, factor = -1f)
        }
    }
}
