/*
 * A no-argument callback that also refreshes the fragment's progress times when invoked.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

internal class InitControlsSecondAction(private val playerFragment: PlayerFragment) :
    () -> Unit {
    override fun invoke() {
        playerFragment.updateProgressTimes()
    }
}
