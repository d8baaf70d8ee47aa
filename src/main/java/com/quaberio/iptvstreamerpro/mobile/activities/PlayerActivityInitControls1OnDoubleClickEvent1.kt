/*
 * Wraps updateProgressViews as a no-argument callback that refreshes the player's time labels.
 */
package com.quaberio.iptvstreamerpro.mobile.activities

import kotlin.Unit

internal class PlayerActivityInitControls1OnDoubleClickEvent1(private val activity: PlayerActivity) :
    () -> Unit {
    override fun invoke() {
        activity.updateProgressViews()
    }
}
