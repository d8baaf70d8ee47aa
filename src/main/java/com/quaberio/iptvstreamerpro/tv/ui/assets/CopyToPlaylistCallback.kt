/*
 * Navigates from the assets screen to the copy-to-playlist destination for one asset, passing the
 * current playlist's type. Any exception while reading the arguments or navigating is swallowed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.AssetTO

class CopyToPlaylistCallback(private val fragment: AssetsFragment, private val asset: AssetTO) : () -> Unit {
    override fun invoke() {
        try {
            val type = fragment.args.playlist.type
            val action = AssetsToCopyToPlaylistAction(type, asset, null)
            navigateSafely(
                fragment.findNavController(),
                action
            )
        } catch (_: Exception) {
        }
    }
}
