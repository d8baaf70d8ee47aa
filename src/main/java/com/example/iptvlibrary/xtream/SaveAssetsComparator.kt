/*
 * Orders assets by their sort value through compareValues, where a null value comes first.
 */
package com.example.iptvlibrary.xtream

import com.example.iptvlibrary.TO.AssetTO

class SaveAssetsComparator : Comparator<AssetTO> {
    override fun compare(asset1: AssetTO, asset2: AssetTO) = compareValues(asset1.sort, asset2.sort)
}
