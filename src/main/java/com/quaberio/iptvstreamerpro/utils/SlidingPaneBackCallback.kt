package com.quaberio.iptvstreamerpro.utils

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.slidingpanelayout.widget.SlidingPaneLayout

@Suppress("unused")
class SlidingPaneBackCallback(
    private val slidingPaneLayout: SlidingPaneLayout,
    private val navController: NavController
) :
    OnBackPressedCallback(slidingPaneLayout.isSlideable && slidingPaneLayout.isOpen),
    SlidingPaneLayout.PanelSlideListener {

    init {
        slidingPaneLayout.addPanelSlideListener(this)
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {

    }

    override fun onPanelOpened(panel: View) {
        isEnabled = true
    }

    override fun onPanelClosed(panel: View) {
        isEnabled = false
    }

    override fun handleOnBackPressed() {
        // Steps back inside the navigation graph first, and closes the pane only when there is
        // no previous entry to go back to (navigateUp() would then relaunch the activity).
        if (navController.previousBackStackEntry == null || !navController.navigateUp()) {
            slidingPaneLayout.closePane()
        }
    }
}
