package com.example.iptvlibrary.DO

import bg.ResultList
import dg.PersistedObject
import io.realm.kotlin.MutableRealm

/**
 * Deletes the latest managed version of every item, skipping items that no longer exist.
 */
class DeleteAllWrite2(
    private val items: ResultList?
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        // A null list is a no-op.
        items?.let { itemsList ->
            for (item in itemsList as List<PersistedObject>) {
                // Each item is resolved to its version in this write before deleting.
                mutableRealm.findLatest(item)?.also { foundItem ->
                    mutableRealm.delete(foundItem)
                }
            }
        }
    }
}
