/*
 * List pane that inflates its layout, exposes its toolbar and an optional bottom navigation view,
 * and lets callers replace the list content. The toolbar becomes the activity's action bar, driven
 * by the navigation controller, only after setupToolbarWithActivity runs.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.volcaniccoder.bottomify.BottomifyNavigationView
import com.quaberio.iptvstreamerpro.utils.ViewUtils
import extensions.hide

class ListContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ListDetailAbstractContainer(context, attrs) {

    /**
     * Null when the inflated layout has no view with that id, so callers of bottomify must handle
     * null.
     */
    private val bottomifyNavigationView: BottomifyNavigationView?
    override val toolbar: Toolbar

    val bottomify: BottomifyNavigationView?
        get() = bottomifyNavigationView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_list_container, this)
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        bottomifyNavigationView =
            findViewById<BottomifyNavigationView>(R.id.bottomify_nav)
    }

    fun hideToolbar() {
        toolbar.hide()
        // Once the toolbar is gone, the fragment view's insets are applied again through ViewUtils
        // with a null second argument.
        val fragmentView = findViewById<View>(R.id.fragmentView)!!
        ViewUtils.applyInsets(fragmentView, null)
    }

    /**
     * Must run once this view is in a hierarchy that has a NavController, since
     * Navigation.findNavController throws IllegalStateException otherwise. The toolbar is set as
     * the support action bar first because NavigationUI updates the activity's action bar.
     */
    fun setupToolbarWithActivity(activity: MainActivity) {
        activity.setSupportActionBar(toolbar)
        NavigationUI.setupActionBarWithNavController(
            activity,
            Navigation.findNavController(this),
            activity.appBarConfiguration
        )
    }

    fun setListView(view: View) {
        val listViewContainer = findViewById<FrameLayout>(R.id.listContainer)!!
        // Removes the previous list view so only the new one is shown.
        listViewContainer.removeAllViews()
        listViewContainer.addView(view)
    }
}
