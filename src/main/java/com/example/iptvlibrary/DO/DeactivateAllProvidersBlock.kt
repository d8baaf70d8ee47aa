/*
 * Realm write block that clears isActiv on each listed file record through its latest copy inside
 * the transaction.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.query.RealmResults

internal class DeactivateAllProvidersBlock(private val m3uFiles: RealmResults<M3uFileDO>?): (MutableRealm) -> Unit {
    override fun invoke(mutableRealm: MutableRealm) {
        m3uFiles?.forEach {
            // Errors are swallowed per record, so the remaining records still get cleared.
            try {
                mutableRealm.findLatest(it)?.isActiv = false
            } catch (e:Exception){
            }
        }
    }
}
