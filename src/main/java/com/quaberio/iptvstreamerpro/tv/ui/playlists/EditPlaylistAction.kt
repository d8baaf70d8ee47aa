package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.navigateSafely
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
            navigateSafely(fragment.findNavController(), directions)
        } catch (_: Exception) {}
    }
}
