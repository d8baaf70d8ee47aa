/*
 * Another no-argument callback whose invoke does nothing at all.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

object NoOpCallbackAlt : () -> Unit {
    override fun invoke() {
    }
}
