/*
 * Zero-argument callback that forwards to the fragment's openProvidersList.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

internal class OpenProvidersAction1(private val fragment: PlaylistsFragment) : () -> Unit {
    override fun invoke() {
        fragment.openProvidersList()
    }
}
