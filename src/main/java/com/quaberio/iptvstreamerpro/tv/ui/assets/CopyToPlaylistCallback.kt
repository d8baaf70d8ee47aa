package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.activity.y_2
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.AssetTO

class CopyToPlaylistCallback(private val fragment: AssetsFragment, private val asset: AssetTO) : () -> Unit {
    override fun invoke() {
        // Any failure reading the playlist type or navigating is swallowed, so the current screen
        // stays as it is.
        try {
            val type = fragment.args.playlist.type
            val action = AssetsToCopyToPlaylistAction(type, asset, null)
            y_2.O(
                fragment.findNavController(),
                action
            )
        } catch (_: Exception) {
        }
    }
}
