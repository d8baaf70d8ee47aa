/*
 * Inserts each asset in the list into the realm inside a write; UpdatePolicy.ERROR makes a
 * duplicate primary key throw instead of updating.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

class AddAssetsToFavorite(private val favAssets: ArrayList<AssetDO>): Function1<MutableRealm,Unit> {
    override fun invoke(p1: MutableRealm) {
        for(ado in favAssets){
            p1.copyToRealm(ado,UpdatePolicy.ERROR)
        }
    }
}
