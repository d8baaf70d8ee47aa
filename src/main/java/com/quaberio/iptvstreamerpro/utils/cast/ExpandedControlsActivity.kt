/*
 * The Cast expanded controller screen, kept in portrait, with a Cast route button added to its
 * options menu.
 */
package com.quaberio.iptvstreamerpro.utils.cast

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.quaberio.iptvstreamerpro.R

@Suppress("unused")
class ExpandedControlsActivity: ExpandedControllerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_menu, menu)
        // Turns the media_route_menu_item from cast_menu into the Cast button; returning true
        // makes the menu show.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

}
