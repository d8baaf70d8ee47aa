package com.example.iptvlibrary.DO

import bg.ResultList
import dg.PersistedObject
import io.realm.kotlin.MutableRealm

/**
 * Deletes the latest managed version of every item, skipping items that no longer exist.
 */
class DeleteAllWrite1(
    private val items: ResultList?
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        // A null list deletes nothing.
        items?.let { itemsList ->
            for (item in itemsList as List<PersistedObject>) {
                // delete needs the object as managed by this write, which findLatest supplies.
                mutableRealm.findLatest(item)?.also { foundItem ->
                    mutableRealm.delete(foundItem)
                }
            }
        }
    }
}
