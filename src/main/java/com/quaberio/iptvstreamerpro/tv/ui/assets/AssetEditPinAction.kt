package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.activity.y_2
import androidx.navigation.fragment.findNavController
import com.example.iptvlibrary.TO.AssetTO

/**
 * Runs once the PIN gate passes; opens asset editing with this asset and the fragment's current
 * playlist.
 */
internal class AssetEditPinAction(
    private val fragment: AssetsFragment,
    private val asset: AssetTO
) : () -> Unit {
    override fun invoke() {
        try {
            y_2.O(fragment.findNavController(), AssetsToAssetEditAddAction(asset, fragment.args.playlist, null))
        } catch (err: Exception) {
        }
    }
}
