/*
 * Detail pane that inflates its own layout, holds one swappable content view, and shows its title
 * in one of two places. In expanded mode the title goes in a separate TextView, and in collapsed
 * mode it goes in the toolbar itself. The last title set is kept, so switching mode with
 * setToolbarExpanded moves it to the other place.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.quaberio.iptvstreamerpro.R
import extensions.hide
import extensions.show

class DetailContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ListDetailAbstractContainer(context, attrs) {

    private val toolbarTitle: TextView
    /**
     * Last title given, kept so that setToolbarExpanded can route it again; it starts empty.
     */
    private var title: String = ""
    /**
     * Starts true, so a new container shows titles in toolbarTitle rather than in the toolbar.
     */
    private var isToolbarExpanded: Boolean = true
    override val toolbar: Toolbar

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_details_container, this)
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)!!
        // Clears the toolbar's own title, because the starting mode is expanded and the title
        // lives in toolbarTitle.
        toolbar.setTitle(null)
        toolbar.navigationIcon =
            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_left_white, null)
    }

    fun hideToolbar() {
        toolbar.hide()
        toolbarTitle.hide()
    }

    fun showToolbar() {
        toolbar.show()
        toolbarTitle.show()
    }

    /**
     * Stores the resolved string so a later mode switch can reuse it; in collapsed mode the base
     * class puts it on the toolbar.
     */
    override fun setToolbarTitle(stringRes: Int) {
        title = context.getString(stringRes)
        if (isToolbarExpanded)
            toolbarTitle.text = context.getString(stringRes)
        else
            super.setToolbarTitle(stringRes)
    }

    fun setDetailView(view: View) {
        val detailViewContainer = findViewById<FrameLayout>(R.id.detailsContent)!!
        // Drops the previous detail view so the container holds only the new one.
        detailViewContainer.removeAllViews()
        detailViewContainer.addView(view)
    }

    /**
     * Applies the stored title again before changing visibility. With title "News" and value
     * false, the toolbar shows "News" and toolbarTitle is hidden; with true, the toolbar title is
     * cleared and toolbarTitle shows "News".
     */
    fun setToolbarExpanded(value: Boolean) {
        isToolbarExpanded = value
        setToolbarTitle(title)
        if (value)
            toolbarTitle.show()
        else
            toolbarTitle.hide()
    }

    override fun setToolbarTitle(title: String) {
        this.title = title
        if (isToolbarExpanded) {
            toolbarTitle.text = title
            toolbar.setTitle(null)
        } else
            super.setToolbarTitle(title)
    }

}
