/*
 * Same forwarding as OpenPlaylistEditCallback: invoking calls fragment.openPlaylistEdit().
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

class OpenPlaylistEditCallbackAlt(val fragment: AssetsFragment) : () -> Unit {
    override fun invoke() {
        fragment.openPlaylistEdit()
    }
}
