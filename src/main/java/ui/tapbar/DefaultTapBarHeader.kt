/*
 * Tab-bar header built from the standard header layout, which is inflated into this frame.
 */
package ui.tapbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaberio.iptvstreamerpro.R

internal class DefaultTapBarHeader(title: String, context: Context, attr: AttributeSet?, defStyleAttr: Int): TapBarHeaderBase(title, context, attr, defStyleAttr) {
    init {
        // Passing this attaches the layout's views as children of the header.
        LayoutInflater.from(context).inflate(R.layout.layout_tap_bar_header, this)
        bindViews()
    }
}
