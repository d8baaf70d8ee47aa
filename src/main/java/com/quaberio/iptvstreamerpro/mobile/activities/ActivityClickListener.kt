/*
 * Routes a click by an integer code: 0 toggles playback on a PlayerActivity, 1 shows a
 * PlayerFragment track selector, and any other code calls AddEditSeriesFragment.handleClick;
 * target must be that type or the cast throws.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import android.view.View
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment
import com.quaberio.iptvstreamerpro.tv.ui.series.AddEditSeriesFragment

// Generic Activity Click Listener
class ActivityClickListener(
    val type: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as PlayerActivity).togglePlayPause()
            1 -> (target as PlayerFragment).showTrackSelector()
            else -> (target as AddEditSeriesFragment).handleClick()
        }
    }
}
