package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import listeners.AssetActionListener

class SearchItemListener(private val fragment: SearchFragment) : AssetActionListener {
	override fun onAssetLongClick(asset: AssetTO, index: Int) {
		// Both click paths pass false as the second argument.
		fragment.searchItemOptionsHelper?.createAssetsOptions(asset, false, fragment.activity)
	}

	override fun onAssetClick(asset: AssetTO, index: Int) {
		fragment.openAsset(asset, false)
	}

	/**
	 * Focus and move events are ignored; only clicks and long clicks act.
	 */
	override fun showPreview(asset: AssetTO, index: Int) {
		//Do nothing
	}

	override fun onMoveCanceled() {
		//Do nothing
	}

	override fun onMove(index: Int) {
		//Do nothing
	}
}
