/*
 * Delivers the provider list to a callback on the main dispatcher. It loads all stored files when
 * the held list exists but is empty; otherwise it sorts the held list in place.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import com.example.iptvlibrary.TO.M3uFileTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProvidersViewModel.refreshData(callback: (ArrayList<M3uFileTO>) -> Unit) {
    val currentList = providers.value as ArrayList<M3uFileTO>?
    val shouldLoadAll = currentList != null && currentList.isEmpty()
    // A null list doesn't trigger loading; it falls to the else branch and the callback receives
    // an empty list.
    if (shouldLoadAll) {
        // getAll runs on the caller's dispatcher before switching to Main to publish the result.
        val freshData: ArrayList<M3uFileTO> = M3uFileTO.getAll()
        withContext(Dispatchers.Main) {
            mutableProviders.value = freshData
            val updated = mutableProviders.value as ArrayList<M3uFileTO>?
            val result: ArrayList<M3uFileTO> = updated ?: ArrayList()
            callback.invoke(result)
        }
    } else {
        // The sort mutates the held list itself, so the next read of providers is already ordered.
        val list = providers.value as ArrayList<M3uFileTO>?
        if (list != null && list.size > 1) {
            // Active providers first
            list.sortWith { p1: M3uFileTO, p2: M3uFileTO ->
                compareValues(p2.isActiv, p1.isActiv)
            }
        }
        // The callback always runs on Main and never receives null.
        withContext(Dispatchers.Main) {
            val updated: ArrayList<M3uFileTO> = providers.value as ArrayList<M3uFileTO>? ?: ArrayList()
            callback.invoke(updated)
        }
    }
}
