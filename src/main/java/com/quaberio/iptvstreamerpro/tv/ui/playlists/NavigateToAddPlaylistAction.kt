package com.quaberio.iptvstreamerpro.tv.ui.playlists

import androidx.activity.y_2
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO

internal class NavigateToAddPlaylistAction(
    private val fragment: PlaylistsFragment
) : (PlaylistTO.Type) -> Unit {
    override fun invoke(type: PlaylistTO.Type) {
        try {
            // A null playlist means a new entry of the given type; navigation exceptions are
            // ignored.
            val directions = ActionPlaylistFragmentToAddEditPlaylistFragment(null, type)
            y_2.O(fragment.findNavController(), directions)
        } catch (_: Exception) {}
    }
}
