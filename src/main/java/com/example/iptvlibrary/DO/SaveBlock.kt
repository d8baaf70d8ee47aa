/*
 * Realm write block that updates an existing managed copy from item, or inserts item when there is
 * none; any failure yields Unit.
 */
package com.example.iptvlibrary.DO

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.MutableRealm

internal class SaveBlock(private val latest: Updatable?, private val item: Updatable): (MutableRealm) -> Any? {
    override fun invoke(mutableRealm: MutableRealm): Any? {
        return try {
            latest?.let { x ->
                x.clone(item)
                try {
                    (item as? SerieDO)?.let { s ->
                        // a series without a current episode yields null
                        return s.currentEpisode?.let {
                            (x as? SerieDO)?.currentEpisode = mutableRealm.findLatest(it)
                            Unit
                        }
                    }
                } catch (e: Exception) {
                }
                // Reached for non-series items, or when the series step throws.
                Unit
            } ?: mutableRealm.copyToRealm(this@SaveBlock.item, UpdatePolicy.ERROR)
        } catch (e: Exception) {
            Unit
        }
    }
}
