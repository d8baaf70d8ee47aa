/*
 * Changes which provider file is active and deletes files, persisting each change on an IO
 * coroutine and calling onDone from it.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.M3uFileTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ProvidersService {

    fun activateFile(file: M3uFileTO, files: ArrayList<M3uFileTO>, onDone: () -> Unit) {
        // The in-memory list changes on the caller's thread before the write. If no id matches,
        // every entry ends inactive.
        files.forEach { it.isActiv = false; if (file.id == it.id) it.isActiv = true }
        CoroutineScope(Dispatchers.IO).launch {
            // Clearing all flags before setting one leaves only this file active.
            M3uFileTO.deactivateAllProviders()
            M3uFileTO.changeActivState(file.id, true)
            onDone()
        }
    }

    fun deleteFile(file: M3uFileTO, onDone: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            M3uFileTO.deleteById(file.id)
            onDone()
        }
    }
}
