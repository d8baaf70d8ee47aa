/*
 * On each click, passes the held TextView, which may be null, and the fragment's current context
 * to adjustTextSize with a factor of 1f.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import com.quaberio.iptvstreamerpro.utils.adjustTextSize
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

class IncreaseFontClickListener(private val textView: TextView?, private val fragment: Fragment): View.OnClickListener {

    override fun onClick(v: View?) {
        adjustTextSize(
            view = textView,
            context = fragment.context,
            factor = 1f
        )
    }
}
