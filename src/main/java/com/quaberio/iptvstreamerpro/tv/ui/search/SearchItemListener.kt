package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.AssetTO
import listeners.AssetActionListener

class SearchItemListener(private val fragment: SearchFragment) : AssetActionListener {
	override fun onAssetLongClicked(asset: AssetTO?, index: Int) {
		// asset may be null and is forwarded unchanged. Both click paths pass false as the second
		// argument.
		fragment.searchItemOptionsHelper.showAssetOptions(asset, false, fragment.activity)
	}

	override fun onAssetClicked(asset: AssetTO?, index: Int) {
		fragment.openAsset(asset, false)
	}

	/**
	 * Selection, focus and position events are ignored; only clicks and long clicks act.
	 */
	override fun onAssetSelected(asset: AssetTO?, index: Int) {
		//Do nothing
	}

	override fun onAssetFocused(asset: AssetTO?) {
		//Do nothing
	}

	override fun onFocusLeft() {
		//Do nothing
	}

	override fun onPositionChanged(index: Int) {
		//Do nothing
	}
}
