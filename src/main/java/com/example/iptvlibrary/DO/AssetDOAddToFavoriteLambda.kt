/*
 * Copies each listed asset into the realm given to invoke; UpdatePolicy.ERROR makes a copy fail
 * when its primary key already exists.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import kotlin.jvm.internal.Lambda

internal class AssetDOAddToFavoriteLambda(
    private val assetDOS: List<AssetDO>
) : Lambda<Unit>(1), Function1<MutableRealm, Unit> {
    override fun invoke(realm: MutableRealm) {
        assetDOS.forEach { realm.copyToRealm(it, UpdatePolicy.ERROR) }
    }
}
