/*
 * Write block with the stored copy as latest: if one exists it calls its clone with the item,
 * otherwise it inserts the item with copyToRealm and returns the managed copy; any exception gives
 * Unit.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.types.RealmObject

// Updates the stored copy when one exists, otherwise inserts the item
class SaveSerieDO(
    private val latest: Updatable?,
    private val item: Updatable
): Function1<MutableRealm,Any?> {
    override fun invoke(p1: MutableRealm): Any? {
        return try {
             latest?.let{
            it.clone(item)

            if(item is SerieDO){
                try {
                    // findLatest links the stored series to this realm's live episode; with no
                    // episode, invoke returns null rather than Unit.
                    return item.currentEpisode?.let { episode ->
                        (latest as? SerieDO)?.currentEpisode = p1.findLatest(episode)
                    }
                }catch (e:Exception){}
            }
            Unit

        }?: p1.copyToRealm(item as RealmObject,UpdatePolicy.ERROR)

        }catch (e:Exception){
        Unit
        }

    }
}
