/*
 * Does nothing when invoked; fits anywhere a no-argument callback is required.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
