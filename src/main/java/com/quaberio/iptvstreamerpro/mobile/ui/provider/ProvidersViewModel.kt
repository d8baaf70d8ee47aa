/*
 * Holds the provider list and a one-shot slot for a newly imported provider, and exposes both as
 * read-only LiveData backed by mutable fields.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.M3uFileTO

class ProvidersViewModel() : ViewModel() {
    /**
     * This is internal rather than private so other code in the module can replace the list, and
     * it starts as an empty list, not null.
     */
    internal val mutableProviders = MutableLiveData<ArrayList<M3uFileTO>>(ArrayList())
    private val _newImportedProvider = MutableLiveData<M3uFileTO?>(null)
    val providers: LiveData<ArrayList<M3uFileTO>> = mutableProviders
    val newImportedProvider: LiveData<M3uFileTO?> = _newImportedProvider

    fun importProvider(provider: M3uFileTO) {
        // The value stays set until clearNewImportedProvider runs, so an observer should clear it
        // after handling it.
        _newImportedProvider.value = provider
    }

    fun clearNewImportedProvider() {
        _newImportedProvider.value = null
    }
}
