/*
 * Inserts each series in the list into the realm inside a write; UpdatePolicy.ERROR makes a
 * duplicate primary key throw instead of updating.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

class AddSeriesToFavorite(private val serieDOS: ArrayList<SerieDO>): Function1<MutableRealm,Unit> {
    override fun invoke(p1: MutableRealm) {
        for(sdo in serieDOS){
            p1.copyToRealm(sdo,UpdatePolicy.ERROR)
        }
    }
}
