/*
 * Tab-bar header built from the bottom-version layout, which is inflated directly into this frame.
 */
package ui.tapbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaberio.iptvstreamerpro.R

internal class BottomVersionTapBarHeader(title: String, context: Context, attr: AttributeSet?, defStyleAttr: Int): TapBarHeaderBase(title, context, attr, defStyleAttr) {
     init {
        LayoutInflater.from(context).inflate(R.layout.layout_tap_bar_header_bottom_version, this)
        // Must run after inflation, since bindViews looks up the inflated children by id.
        bindViews()
    }
}
