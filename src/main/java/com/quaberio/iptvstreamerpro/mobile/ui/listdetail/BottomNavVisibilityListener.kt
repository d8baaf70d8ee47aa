/*
 * Global-layout callback that shows or hides the bottom navigation bar of a ListFragment as the
 * window's visible area changes. Each layout pass compares the root view height with the bottom of
 * the visible display frame.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.listdetail

import android.graphics.Rect
import android.view.ViewTreeObserver
import viewutils.ViewVisibilityUtils

class BottomNavVisibilityListener(val fragment: ListFragment) : ViewTreeObserver.OnGlobalLayoutListener  {
    // Hides the bottom navigation while the visible frame shrinks by more than 15% of the screen (soft keyboard shown)
    override fun onGlobalLayout() {
        val rect = Rect()
        fragment.view?.getWindowVisibleDisplayFrame(rect)
        val screenHeight = fragment.view?.rootView?.height ?: return
        val heightDiff = getHeightDiff(screenHeight, rect)
        val heightDiffThreshold = getHeightDiffThreshold(screenHeight)
        val bottomNavigationView = fragment.getBottomNavigationView()
        // Example: a root height of 2000 gives a threshold of 300. A frame bottom of 1200 leaves a
        // gap of 800 and hides the bar, while 1900 leaves 100 and shows it.
        if (heightDiff.toDouble() > heightDiffThreshold) {
            if (bottomNavigationView != null) {
                ViewVisibilityUtils.gone(bottomNavigationView)
            }
        } else {
            if (bottomNavigationView != null) {
                ViewVisibilityUtils.visible(bottomNavigationView)
            }
        }
    }
    private fun getHeightDiffThreshold(screenHeight: Int): Double {
        val heightDiffThreshold = screenHeight * 0.15
        return heightDiffThreshold
    }
    private fun getHeightDiff(screenHeight: Int, rect: Rect): Int {
        return screenHeight - rect.bottom
    }
}
