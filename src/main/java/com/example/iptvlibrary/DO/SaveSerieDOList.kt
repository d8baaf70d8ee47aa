/*
 * Inserts every series of the list inside a write; a primary key already stored throws because of
 * UpdatePolicy.ERROR.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

class SaveSerieDOList(private val serieDOS: List<SerieDO>) :Function1<MutableRealm,Unit>{
    override fun invoke(p1: MutableRealm) {
        for(sdo in serieDOS){
            p1.copyToRealm(sdo,UpdatePolicy.ERROR)
        }
    }
}
