package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import listeners.AssetActionListener

/**
 * Handles clicks in asset search results; a long click opens the asset's options. Focus and
 * move events are ignored.
 */
class SearchItemClickListener(
    val fragment: SearchFragment
) : AssetActionListener {

    override fun onAssetLongClick(
        assetTO: AssetTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper?.createAssetsOptions(assetTO, true, fragment.activity)
    }

    override fun onAssetClick(asset: AssetTO, position: Int) {
        // Opening always passes true, the same flag the options path passes to the helper.
        fragment.openAsset(asset, true)
    }

    override fun showPreview(asset: AssetTO, position: Int) {}
    override fun onMoveCanceled() {}
    override fun onMove(position: Int) {}
}
