/*
 * Copies every given asset into the realm; the class works as a realm write block.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class AddAssetsToFavoriteWrite(
    private val assetDOS: List<AssetDO>
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        for (assetDO in assetDOS) {
            // The ERROR policy throws if an object with the same primary key already exists.
            mutableRealm.copyToRealm(assetDO, UpdatePolicy.ERROR)
        }
    }
}
