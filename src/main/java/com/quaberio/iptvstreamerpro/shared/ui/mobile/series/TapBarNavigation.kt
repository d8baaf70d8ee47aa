/*
 * Hosts a row of tab headers above one content frame that shows a single tab's view at a time. The
 * constructor inflates the layout and finds the header row and content frame. addTab stores each
 * content view under its title, adds a header and gives it a TapBarHeaderClickListener built from
 * the header, this view and the content. The first tab added starts active and visible.
 * onTabClicked swaps the frame's content and moves the active state to the clicked header.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile.series

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.quaberio.iptvstreamerpro.R
import tapbar.TapBarHeaderClickListener
import ui.tapbar.DefaultTapBarHeader

/**
 * Allows to navigate between different tabs
 */
class TapBarNavigation(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Content views keyed by title; a title already present replaces its entry without growing the
     * map.
     */
    private val items = HashMap<String, View>()
    private val headerContainer: LinearLayout
    private val tapBarContent: FrameLayout

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_tap_bar_navigation, this)
        headerContainer = findViewById(R.id.tapHeadersContainer)!!
        tapBarContent = findViewById(R.id.tapBarContent)!!
    }

    companion object {
        internal fun onTabClicked(headerClicked: DefaultTapBarHeader, tapBarNavigation: TapBarNavigation, contentView: View) {
            // Clicking the header that is already active changes nothing.
            if (!headerClicked.isActive) {
                // remove current tab
                tapBarNavigation.tapBarContent.removeAllViews()
                // add clicked tab
                tapBarNavigation.tapBarContent.addView(contentView)
                // Every header in the row is deactivated before the clicked one is activated, so
                // only the clicked header ends up active.
                tapBarNavigation.headerContainer.children.forEach { item ->
                    if (item is DefaultTapBarHeader) {
                        item.deactivate()
                    }
                }
                headerClicked.activate()
            }
        }
    }

    fun addTab(content: View, title: String?) {
        // A tab with a null title is ignored entirely: no header, no content.
        if (title != null) {
            items[title] = content
            val header = DefaultTapBarHeader(title, context, null, 0)
            // Only the first entry makes its header active and its content visible; later tabs
            // appear only when clicked.
            if (items.size == 1) {
                header.activate()
                tapBarContent.addView(content)
            }
            headerContainer.addView(header)
            header.setOnClickListener(
                TapBarHeaderClickListener(header, this, content)
            )
        }
    }
}
