/*
 * A no-argument callback that refreshes the player fragment's progress times when invoked.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

internal class InitControlsFirstAction(private val playerFragment: PlayerFragment) :
    () -> Unit {
    override fun invoke() {
        playerFragment.updateProgressTimes()
    }
}
