package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import listeners.AssetActionListener

/**
 * Handles clicks in asset search results. Focus, long click, empty and position events are
 * ignored.
 */
class SearchItemClickListener(
    val fragment: SearchFragment
) : AssetActionListener {

    override fun onAssetOptionsClick(
        assetTO: AssetTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper.showAssetOptions(assetTO, true, fragment.Y0())
    }

    override fun onAssetClick(asset: AssetTO, position: Int) {
        // Opening always passes true, the same flag the options path passes to the helper.
        fragment.openAsset(asset, true)
    }

    override fun onAssetFocus(asset: AssetTO, position: Int) {}
    override fun onAssetLongClick(assetTO: AssetTO) {}
    override fun onEmptyAction() {}
    override fun onPositionChanged(position: Int) {}
}
