package com.quaberio.iptvstreamerpro.utils

import com.quaberio.iptvstreamerpro.R

/**
 * Sets the HUD label to "parsing" state and shows it.
 */
internal fun M3uFileDownloader.showParsingHud() {
    // Throws if activity is null, so call only while an activity is attached.
    hud.setLabel(activity!!.resources?.getString(R.string.global_parsing))
    hud.show()
}
