package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class SaveLatestOrItem(
    private val latest: Updatable?,
    private val item: Updatable
) : (MutableRealm) -> Any? {
    override fun invoke(realm: MutableRealm): Any? {
        // Without latest, item is inserted. UpdatePolicy.ERROR throws on an existing primary key,
        // and the exception is rethrown to the caller.
        return try {
            latest?.run {
                this.clone(item)
                if (item is SerieDO)
                    run {
                        try {
                            // findLatest swaps in this transaction's live episode. A null episode
                            // makes invoke return null.
                            item.currentEpisode?.run {
                                (latest as? SerieDO)?.currentEpisode = realm.findLatest(this)
                            } ?: return null
                        } catch(e: Exception) {
                            // ignore
                        }
                    }
            } ?: realm.copyToRealm(item, UpdatePolicy.ERROR)
        } catch (e: Exception) {
            throw e
        }
    }
}
