/*
 * Write block that deletes each item of the collection after resolving it to its live version in
 * this write, since Realm deletes only managed objects of the current transaction.
 */
package com.example.iptvlibrary.DO

import collections.ItemCollection
import io.realm.kotlin.MutableRealm
import model.RealmItem

class DeleteAllWrite(private val items: ItemCollection<RealmItem>?): Function1<MutableRealm,Unit> {


    override fun invoke(p1: MutableRealm) {
        // A null collection leaves the realm untouched.
        items?.let {

            for (item in it) {
                // Only objects still present in this realm are deleted
                val ityte =  p1.findLatest(item)
                ityte?.let{
                    p1.delete(ityte)
                }

            }
        }
    }
}
