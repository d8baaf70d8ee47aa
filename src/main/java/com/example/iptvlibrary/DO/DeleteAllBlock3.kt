/*
 * Realm write block that deletes each listed stored object after finding its latest copy in the
 * transaction.
 */
package com.example.iptvlibrary.DO

import results.ResultList
import objects.StoredObject
import io.realm.kotlin.MutableRealm

class DeleteAllBlock3(private val items: ResultList<StoredObject>?): (MutableRealm) -> Unit {
    override fun invoke(mutableRealm: MutableRealm) {
        items?.forEach {
            // Objects that are already deleted resolve to null and are skipped; a null list
            // deletes nothing.
            mutableRealm.findLatest(it)?.let { item -> mutableRealm.delete(item) }
        }
    }
}
