package com.quaberio.iptvstreamerpro.utils.cast

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import com.quaberio.iptvstreamerpro.R
import u7.a_2

@Suppress("unused")
class ExpandedControlsActivity: a_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so the expanded controls always stay in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_menu, menu)
        q7.a_2.a(this, menu)
        // Returning true is what makes the inflated menu show.
        return true
    }

}
