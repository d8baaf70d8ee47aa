/*
 * Pairs one series with the assets collected for it, starting empty.
 */
package com.example.iptvlibrary.utils.models

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO

data class SerieWithAssetList(
    var serie : SerieTO,
    val assets: ArrayList<AssetTO> = ArrayList(),
)
