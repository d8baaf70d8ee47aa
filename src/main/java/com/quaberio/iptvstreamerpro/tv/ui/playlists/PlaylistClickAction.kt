/*
 * Click callback for a playlist row. Series playlists open the series list screen, and every other
 * type opens the assets screen. Any exception from building or performing the navigation is
 * swallowed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO

internal class PlaylistClickAction(
    private val playlist: PlaylistTO,
    private val fragment: PlaylistsFragment
) : () -> Unit {
    override fun invoke() {
        try {
            val directions = if (playlist.type != PlaylistTO.Type.SERIES) {
                ActionPlaylistFragmentToAssetsFragment(playlist)
            } else {
                ActionPlaylistFragmentToSeriesListFragment(playlist)
            }
            navigateSafely(fragment.findNavController(), directions)
        } catch (_: Exception) {}
    }
}
