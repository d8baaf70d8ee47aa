/*
 * Opens the asset edit screen for an asset, passing the fragment's current playlist and null as
 * the third argument.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.AssetTO

internal class AssetEditPinAction(
    private val fragment: AssetsFragment,
    private val asset: AssetTO
) : () -> Unit {
    override fun invoke() {
        // Any Exception from navigation is dropped.
        try {
            navigateSafely(fragment.findNavController(), AssetsToAssetEditAddAction(asset, fragment.args.playlist, null))
        } catch (err: Exception) {
        }
    }
}
