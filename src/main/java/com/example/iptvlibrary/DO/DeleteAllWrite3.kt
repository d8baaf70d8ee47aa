package com.example.iptvlibrary.DO

import bg.ResultList
import dg.PersistedObject
import io.realm.kotlin.MutableRealm

/**
 * Deletes the latest managed version of every item, skipping items that no longer exist.
 */
class DeleteAllWrite3(
    private val items: ResultList?
) : Function1<MutableRealm, Unit> {

    override fun invoke(mutableRealm: MutableRealm) {
        // Nothing is deleted when the list is null.
        items?.let { itemsList ->
            for (item in itemsList as List<PersistedObject>) {
                // findLatest gives the object managed by this write, which delete requires.
                mutableRealm.findLatest(item)?.also { foundItem ->
                    mutableRealm.delete(foundItem)
                }
            }
        }
    }
}
