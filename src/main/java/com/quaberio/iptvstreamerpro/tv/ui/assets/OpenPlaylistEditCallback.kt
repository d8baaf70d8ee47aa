/*
 * Forwards each invocation to the held fragment's openPlaylistEdit method.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

class OpenPlaylistEditCallback(val fragment: AssetsFragment) : () -> Unit {
    override fun invoke() {
        fragment.openPlaylistEdit()
    }
}
