/*
 * Only for series playlists with a non-null serie, loads that serie's icon at full resolution into
 * the play icon view, silently ignoring any exception.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController

internal suspend fun PlayerFragment.loadSerieIcon() {
    if (playlist.type == PlaylistTO.Type.SERIES && serie != null) {
        try {
            ImageDownloaderController.loadFullResImage(
                requireContext(),
                serie?.iconUrl,
                binding.playIcon,
                null
            )

        } catch (ex: Exception) {

        }
    }
}
