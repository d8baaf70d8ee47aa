/*
 * Holds the guide file list shown to the UI and groups the actions on single XMLTVFileTO files.
 * The only instance state is the guides LiveData, which starts empty and is refilled by
 * reloadGuides; the companion functions launch on their own scopes and report back through
 * callbacks. updateFile marks a file as loading on the main dispatcher, notifies the caller, then
 * prepares and downloads it on the IO dispatcher via XMLTVFileDownloader.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.iptvlibrary.TO.XMLTVFileTO

import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader

import viewmodels.GuideStateViewModel

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuidesViewModel : ViewModel() {
    private val _guides: MutableLiveData<ArrayList<XMLTVFileTO>> =
        MutableLiveData<ArrayList<XMLTVFileTO>>().apply { value = ArrayList() }
    val guides: LiveData<ArrayList<XMLTVFileTO>> = this._guides

    companion object {
        fun changeIsAutoUpdate(file: XMLTVFileTO) {
            CoroutineScope(Dispatchers.IO).launch { XMLTVFileTO.save(file) }
        }

        fun deleteFile(file: XMLTVFileTO, function: () -> Unit) {
            CoroutineScope(Dispatchers.IO).launch {
                XMLTVFileTO.deleteById(file.id ?: "")
                withContext(Dispatchers.Main) { function.invoke() }
            }
        }

        fun updateFile(file: XMLTVFileTO, guideStateViewModel: GuideStateViewModel, function: () -> Unit) {
            CoroutineScope(Dispatchers.Main).launch {
                // The check and the state change both run on the main dispatcher with no
                // suspension between them, so a repeat call for a file already loading returns
                // without starting a second download.
                if (file.state === XMLTVFileTO.State.LOADING) {
                    return@launch
                }
                Log.d("GUIDE", file.name ?: "")
                file.apply {
                    state = XMLTVFileTO.State.LOADING
                    lastSync = Date()
                }
                // Runs before the IO work, so the caller sees LOADING and the new lastSync at
                // once.
                function.invoke()
                withContext(Dispatchers.IO) {
                    XMLTVFileTO.prepareForUpdate(file)
                    XMLTVFileDownloader(file.id ?: return@withContext, guideStateViewModel).downloadFile(file.fileURL ?: "")
                }
            }
        }
    }

    /**
     * Sets value directly rather than posting it, so this must be called on the main thread.
     */
    fun reloadGuides(function: () -> Unit) {
        // The list passed on is a copy of XMLTVFileTO.getAll(), so later changes to that collection
        // don't alter it.
        this._guides.value = ArrayList(XMLTVFileTO.getAll())
        function.invoke()
    }
}
