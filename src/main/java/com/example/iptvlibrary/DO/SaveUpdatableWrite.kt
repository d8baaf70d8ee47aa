package com.example.iptvlibrary.DO

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

/**
 * Updates the existing managed object from [item], or copies [item] into the realm when there is none.
 * Returns null when [item] is a serie without a current episode.
 */
class SaveUpdatableWrite(
    private val latest: Updatable?,
    private val item: Updatable
) : Function1<MutableRealm, Any?> {

    override fun invoke(mutableRealm: MutableRealm): Any? {
        return try {
            if (latest != null) {
                // The existing managed object takes item's values; item itself is not inserted.
                latest.clone(item)
                if (item is SerieDO) {
                    try {
                        return item.currentEpisode?.let { currentEpisode ->
                            if (latest is SerieDO) {
                                // Stores the episode as managed by this write; null if it no
                                // longer exists.
                                latest.currentEpisode = mutableRealm.findLatest(currentEpisode)
                            }
                            Unit
                        }
                    } catch (ex: Exception) {
                        // Ignore
                    }
                }
                Unit
            } else {
                // Returns the managed copy.
                mutableRealm.copyToRealm(item, UpdatePolicy.ERROR)
            }
        } catch (ex: Exception) {
            // Any failure returns Unit instead of throwing, so the write still commits what ran
            // before it.
            Unit
        }
    }
}
