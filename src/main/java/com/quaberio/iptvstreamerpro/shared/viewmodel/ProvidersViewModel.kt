/*
 * Keeps the list of M3U provider files as LiveData for the UI and hands activation, deletion and
 * cleaning off to ProvidersService or M3uFileTO. Completion callbacks for those three are posted
 * to the main dispatcher. The companion functions never touch the held list, so callers reload it
 * through loadProviders.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.shared.service.ProvidersService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProvidersViewModel  : ViewModel() {

    private val _providers = MutableLiveData<ArrayList<M3uFileTO>>()
    val providers: LiveData<ArrayList<M3uFileTO>> get() = _providers

    init {
        // Starting with an empty list gives observers and activateFile a non-null value before the
        // first load.
        _providers.value = ArrayList() // Inicializa com uma lista vazia
    }

    fun activateFile(file : M3uFileTO, callback: () -> Unit) {
        ProvidersService.activateFile(file,providers.value ?: ArrayList()) {
            CoroutineScope(Dispatchers.Main).launch {
                callback()
            }
        }
    }

    fun loadProviders(callback: () -> Unit) {
        // LiveData's value setter must run on the main thread, so loadProviders must be called
        // there, and its callback runs directly on that thread.
        _providers.value = M3uFileTO.getAll()
        callback()
    }

    companion object{
        fun deleteFile(file: M3uFileTO, callback: () -> Unit)
        {
            ProvidersService.deleteFile(file) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback()
                }
            }
        }

        fun updateFile(file: M3uFileTO, callback: () -> Unit)
        {
            CoroutineScope(Dispatchers.IO).launch {
                M3uFileTO.cleanFile(file.id)
                // The callback runs on the main thread once cleanFile has finished on the IO
                // dispatcher.
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }
}
