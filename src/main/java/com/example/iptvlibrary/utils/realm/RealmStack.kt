/*
 * Wraps one Realm instance with generic read and write helpers, all inline with a reified type
 * except deleteObjects, so the model type reaches realm.query<T>. Reads query the realm directly
 * and return either the first match or a RealmResults. Writes run inside writeBlocking, and
 * objects read outside the transaction are passed through findLatest to get the transaction's copy
 * before they are changed or deleted. save updates the stored row with the same id when one exists
 * and otherwise inserts the item.
 */
package com.example.iptvlibrary.utils.realm

import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.DO.Updatable
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject

/**
 * Kotlin Driver Realm Abstraction class.
 */
class RealmStack(val realm: Realm) {

    // Fetch ops
    /**
     * Query db and fetch item matching id.
     */
    inline fun <reified T : RealmObject> getFromId(id: String): T? {
        // $0 stays literal in the Kotlin string because a template needs an identifier after $, so
        // Realm gets it as the first argument placeholder and id is bound as a value; null when
        // nothing matches.
        return realm.query<T>("id == $0", id).first().find()
    }

    /**
     * Query and fetch list of items with matching ids.
     */
    inline fun <reified T : RealmObject> getFromIDs(ids: List<String>): ArrayList<T> {
        // Runs one query per id and keeps the order of ids; unmatched ids are skipped, so the list
        // can be shorter than ids, and repeated ids give repeated items.
        val items = arrayListOf<T>()
        ids.forEach { id->
            val o = getFromId<T>(id)
            o?.let { item->
                items.add(item)
            }
        }
        return items
    }

    /**
     * Query and fetch max of maxElements number
     * of items with matching ids.
     */
    inline fun <reified T: RealmObject> getFromIDs(
        ids: List<String>,
        maxElements: Int
    ): ArrayList<T> {
        val items = arrayListOf<T>()
        // i counts ids looked up, not items found: with maxElements 2 and ids [a, missing, b],
        // only a and missing are queried and the result holds one item.
        var i = 0
        ids.forEach { id->
            if (i < maxElements) {
                val o = getFromId<T>(id)
                o?.let { item->
                    items.add(item)
                }
                i++;
            } else {
                // forEach is inline, so this return leaves getFromIDs itself, not just the lambda.
                return items;
            }
        }
        return items
    }

    /**
     * Query and fetch latest item with matching id.
     */
    inline fun <reified T : RealmObject> getLatestFromId(id: String): T? {
        val item = getFromId<T>(id)
        var latest: T? = null
        // findLatest exists only inside a write transaction; returns null when the id is unknown
        // or findLatest throws, since the exception is swallowed.
        realm.writeBlocking {
            item?.let {
                try {
                    latest = findLatest(it)
                } catch (e: Exception) {

                }
            }
        }
        return latest
    }

    /** 
     * Retrieve db object having key
     * matching value.
     */
    inline fun <reified T: RealmObject> getOneByKey(key: String, value: String, caseSensitive: Boolean): T? {
        // key is spliced into the query text as a property name, while value is bound through $0;
        // the [c] modifier makes the string comparison case-insensitive.
        var item: T?
        if (caseSensitive) {
            item = realm.query<T>("$key == $0", value).first().find()
        } else {
            item = realm.query<T>("$key ==[c] $0", value).first().find()
        }
        return item
    }

    /**
     * Retrieve db object having key
     * matching value.
     */
    inline fun <reified T: RealmObject> getOneByKey(key: String, value: Any): T? {
        // value is bound as an argument of any type, so numeric or boolean keys work as well as
        // strings.
        val item = realm.query<T>("$key == $0", value).first().find()
        return item
    }

    
    /**
     * Retrieve list of all db items. 
     */ 
    inline fun <reified T: RealmObject> getAll(): RealmResults<T> {
        val items = realm.query<T>().find()
        return items
    }

    inline fun <reified T: RealmObject> getCount(): Int {
        // Materializes the full result set and returns its size.
        val c = realm.query<T>().find()
        return c.count()
    }

    /**
     * Retrieve db items matching key and value, sorted in ascending order.
     */
    inline fun <reified T: RealmObject> getAll(key: String, value: Any?, sort: String?): RealmResults<T> {
        // value is bound through $0 and may be null; sorting is applied ascending only when a sort
        // property is given.
        var query = realm.query<T>("$key == $0", value)
        if (sort != null) {
            query = query.sort(sort, Sort.ASCENDING)
        }
        return query.find()
    }

    inline fun <reified T: RealmObject> getAll(sort: String?, mode: Sort): RealmResults<T> {
        // With a null sort, results come back unsorted and mode is ignored.
        val items = if (sort == null) {
            realm.query<T>().find()
        } else {
            realm.query<T>().sort(
                sort,
                mode
            ).find()
        }
        return items
    }

    // Write ops (Create, Update and Delete)
    inline fun <reified T> save(item: T) where T : RealmObject, T : Updatable {
        // Looked up outside the transaction; inside it, findLatest gives the editable stored row.
        val latest = getFromId<T>(item.id)
        realm.writeBlocking {
            try {
                // If a stored row exists, clone(item) is called on it. The elvis branch runs only
                // when no row with item.id exists or findLatest returns null, and then inserts;
                // UpdatePolicy.ERROR makes copyToRealm throw if the primary key already exists.
                latest?.let { findLatest(it) }?.let { l->
                    l.clone(item)
                    // Create w foreign key associations
                    if (item is SerieDO) {
                        try {
                            // The episode relation is resolved with findLatest so it references
                            // the transaction's object; if this throws, the error is swallowed and
                            // the rest of the update still commits.
                            item.currentEpisode?.let { episode->
                                (l as? SerieDO)?.let {
                                    it.currentEpisode = findLatest(episode)
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                } ?: copyToRealm(item, UpdatePolicy.ERROR)
            } catch (e: Exception) {
                // Rethrowing aborts the writeBlocking transaction, so nothing from this save is
                // committed.
                throw e
            }
        }
    }

    inline fun <reified T : RealmObject> deleteAll() {
        // All objects of T are read first, then deleted in a single transaction.
        val items = this.getAll<T>()
        realm.writeBlocking {
            items.forEach { item->
                findLatest(item)?.let { ob->
                    delete(ob)
                }
            }
        }
    }

    inline fun <reified T : RealmObject> exist(key: String, value: Any): Boolean {
        var exist = false
        // True when at least one row has key equal to value.
        val item = this.getOneByKey<T>(
            key,
            value
        )

        if (item != null) {
            exist = true
        }

        return exist
    }

    inline fun <reified T : RealmObject> exist(
        key: String,
        value: String,
        caseSensitive: Boolean
    ): Boolean {
        var exist = false

        val item = this.getOneByKey<T>(key, value, caseSensitive)

        if (item != null) {
            exist = true
        }

        return exist
    }

    inline fun <reified T : RealmObject> filterByKey(
        key: String,
        value: String,
        sort: String,
        caseSensitive: Boolean
    ): RealmResults<T> {
        val items: RealmResults<T>
        if (caseSensitive) {
            // Same match as getOneByKey, but returns every match sorted ascending by the sort
            // property.
            items = realm.query<T>("$key == $0", value)
                .sort(sort, Sort.ASCENDING)
                .find()
        } else {
            items = realm.query<T>("$key ==[c] $0", value)
                .sort(sort, Sort.ASCENDING)
                .find()
        }
        return items
    }
    
    /**
     * Children are deleted before the principal, all in one transaction; a child that fails the
     * BaseRealmObject cast or findLatest is logged and skipped, so the others and the principal
     * are still deleted.
     */
    fun deleteObjects(principalItem: RealmObject?,
                      vararg listOfChilds: RealmResults<*>?
    ) {
        realm.writeBlocking {
            listOfChilds.forEach { childs->
                childs?.forEach { item->
                    try {
                        findLatest(item as BaseRealmObject)?.let { ob->
                            delete(ob)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            try {
                principalItem?.let {
                    findLatest(it)?.let { o->
                        delete(o)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
