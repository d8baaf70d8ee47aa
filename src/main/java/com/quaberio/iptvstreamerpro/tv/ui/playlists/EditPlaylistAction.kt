package com.quaberio.iptvstreamerpro.tv.ui.playlists

import androidx.activity.y_2
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.PlaylistTO

internal class EditPlaylistAction(
    private val playlist: PlaylistTO?,
    private val fragment: PlaylistsFragment
) : () -> Unit {
    override fun invoke() {
        try {
            // The editor is opened with type LIVE; any navigation exception is swallowed.
            val directions = ActionPlaylistFragmentToAddEditPlaylistFragment(playlist, PlaylistTO.Type.LIVE)
            y_2.O(fragment.findNavController(), directions)
        } catch (_: Exception) {}
    }
}
