/*
 * Same insert as SaveAssetsArrayList but over any List; a duplicate primary key throws and stops
 * the remaining inserts.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class SaveAssetsList(
    private val assets: List<AssetDO>
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        assets.forEach { realm.copyToRealm(it, UpdatePolicy.ERROR) }
    }
}
