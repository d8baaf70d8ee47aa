/*
 * Realm write block that inserts every AssetDO; with UpdatePolicy.ERROR an existing primary key
 * throws out of the loop.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class SaveAssetsArrayList(
    private val assets: ArrayList<AssetDO>
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        assets.onEach { realm.copyToRealm(it, UpdatePolicy.ERROR) }
    }
}
