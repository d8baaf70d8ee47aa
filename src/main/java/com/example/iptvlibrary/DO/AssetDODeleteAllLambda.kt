package com.example.iptvlibrary.DO

import actions.PlaylistCopyAction
import io.realm.kotlin.MutableRealm
import kotlin.jvm.internal.Lambda
import results.ResultList

/**
 * A null items list deletes nothing. Each item is resolved with findLatest so delete acts on this
 * transaction's live copy.
 */
class AssetDODeleteAllLambda(
    private val items: ResultList?
) : Lambda<Unit>(1), Function1<MutableRealm, Unit> { override fun invoke(realm: MutableRealm) {
    // Items already removed from the realm have no latest version and are skipped
    (items as List<PlaylistCopyAction>?)?.forEach {
        val objectToDelete = realm.findLatest(it)
        if (objectToDelete != null) {
            realm.delete(objectToDelete)
        }
    }
}
}
