/*
 * Deletes an asset by id on an IO coroutine, then saves the sort order of the given list and runs
 * the callback there.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.AssetTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object AssetService {
    fun delete(asset: AssetTO, assets: List<AssetTO>, callback: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            AssetTO.deleteById(asset.id)
            try {
                AssetTO.updateSort(assets)
                callback()
            } catch (e: IndexOutOfBoundsException) {
                // Ignore
                callback()
            }
        }
    }
}
