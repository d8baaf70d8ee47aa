/*
 * Inserts every series of the list inside a write; with UpdatePolicy.ERROR a primary key already
 * stored throws and aborts the write.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

class SaveSerieDOListAlt(private val serieDOS: List<SerieDO>) :Function1<MutableRealm,Unit>{
    override fun invoke(p1: MutableRealm) {
        for(sdo in serieDOS){
            p1.copyToRealm(sdo,UpdatePolicy.ERROR)
        }
    }
}
