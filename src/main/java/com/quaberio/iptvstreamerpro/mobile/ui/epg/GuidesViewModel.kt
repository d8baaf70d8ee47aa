/*
 * Caches the stored guide files for the guides screen. The first refreshData call loads them on a
 * background thread, and each call hands the list to the callback on the main thread.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.iptvlibrary.TO.XMLTVFileTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuidesViewModel : ViewModel() {
    /**
     * Starting with an empty list rather than null is what lets the first refresh trigger a load.
     */
    private val mutableFiles = MutableLiveData<ArrayList<XMLTVFileTO>>(arrayListOf())
    val files: LiveData<ArrayList<XMLTVFileTO>> = mutableFiles

    fun refreshData(onResult: (ArrayList<XMLTVFileTO>) -> Unit) {
        viewModelScope.launch {
            // Load the guides only when nothing has been loaded yet
            if (files.value?.isEmpty() == true) {
                val all = withContext(Dispatchers.IO) { XMLTVFileTO.getAll() }
                // LiveData's value must be set on the main thread, so the code switches here
                // before assigning and calling back.
                withContext(Dispatchers.Main) {
                    mutableFiles.value = all
                    onResult(mutableFiles.value ?: arrayListOf())
                }
            } else {
                withContext(Dispatchers.Main) {
                    onResult(files.value ?: arrayListOf())
                }
            }
        }
    }
}
