/*
 * Callback that opens the add/edit playlist screen for the chosen type, with any navigation
 * exception ignored.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO

internal class NavigateToAddPlaylistAction(
    private val fragment: PlaylistsFragment
) : (PlaylistTO.Type) -> Unit {
    override fun invoke(type: PlaylistTO.Type) {
        try {
            // A null playlist argument is passed, unlike the edit path, which passes an existing
            // one.
            val directions = ActionPlaylistFragmentToAddEditPlaylistFragment(null, type)
            navigateSafely(fragment.findNavController(), directions)
        } catch (_: Exception) {}
    }
}
