/*
 * Keeps a playlist's asset list and per-channel EPG programs for the UI, so repeat requests are
 * answered from cache instead of reloading. Assets are loaded on an IO coroutine the first time
 * refreshData finds the list empty, then published on the main thread. EPG lookups go through
 * EpgController and are cached by xmltvChannelID in separate maps for current and next programs.
 * Playlist updates and asset deletion are handed to service objects, with the caller's callbacks
 * run on the main dispatcher.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.xtream.XtreamLogger
import com.quaberio.iptvstreamerpro.shared.service.AssetService
import com.quaberio.iptvstreamerpro.shared.service.PlaylistsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssetsViewModel : ViewModel() {
    /**
     * Starts as an empty list rather than null, so the first refreshData call finds it empty and
     * loads.
     */
    private val _assets = MutableLiveData<ArrayList<AssetTO>>().apply {
        value = ArrayList()
    }
    val assets: LiveData<ArrayList<AssetTO>> = _assets
    /**
     * An entry is added as soon as a fetch starts, before any data arrives, so a lookup can return
     * a LiveData that has no value yet.
     */
    private val _currentEpgDataMap = HashMap<String, MutableLiveData<XMLTVProgramTO>>()
    private val _nextEpgDataMap = HashMap<String, MutableLiveData<XMLTVProgramTO>>()
    fun getCurrentEpg(asset: AssetTO): LiveData<XMLTVProgramTO>? {
        return _currentEpgDataMap[asset.xmltvChannelID]
    }

    fun getNextEpg(asset: AssetTO): LiveData<XMLTVProgramTO>? {
        return _nextEpgDataMap[asset.xmltvChannelID]
    }

    /**
     * Answers from the cached value when there is one. Otherwise it adds an empty LiveData for the
     * channel and asks EpgController. Assets with no xmltvChannelID get f(null).
     */
    fun fetchNextProgram(asset: AssetTO, f: (XMLTVProgramTO?) -> Unit) {
        val c = _nextEpgDataMap[asset.xmltvChannelID]?.value
        if (c != null) {
            f(c)
        } else {
            val d = asset.xmltvChannelID
            if (d!=null) {
                _nextEpgDataMap[d] = MutableLiveData<XMLTVProgramTO>()
                EpgController.getNextEPG(asset) { newData ->
                    _nextEpgDataMap[d]?.postValue(newData)
                    f(newData)
                }
            }else{
                f(null)
            }
        }
    }

    /**
     * Follows the same flow as fetchNextProgram, using the current program and _currentEpgDataMap.
     */
    fun fetchCurrentProgram(asset: AssetTO, f: (XMLTVProgramTO?) -> Unit) {
        val c = _currentEpgDataMap[asset.xmltvChannelID]?.value
        if (c != null) {
            f(c)
        } else {
            val d = asset.xmltvChannelID
            if (d!=null) {
                _currentEpgDataMap[d] = MutableLiveData<XMLTVProgramTO>()
                EpgController.getCurrentEPG(asset) { newData ->
                    _currentEpgDataMap[d]?.postValue(newData)
                    f(newData)
                }
            }else{
                f(null)
            }
        }
    }


    // Assets are loaded from the playlist only while the cached list is empty.
    fun refreshData(playlist: PlaylistTO, function: (assets: ArrayList<AssetTO>) -> Unit) {
        // A null value also takes this branch, because null != true: the callback gets an empty
        // list and nothing is loaded.
        if (_assets.value?.isEmpty() != true) {
            function(assets.value ?: ArrayList())
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val loadedAssets = PlaylistTO.loadAssets(playlist.id)
                // Setting value directly must happen on the main thread, so the context switch has
                // to come before the assignment.
                withContext(Dispatchers.Main) {
                    _assets.value = loadedAssets
                    function(assets.value ?: ArrayList())
                }
            }
        }
    }

    fun updatePlaylist(
        playlist: PlaylistTO,
        logger: XtreamLogger,
        function: () -> Unit,
        function1: () -> Unit,
    ) {
        // The first callback runs function and the second runs function1, each on the main
        // dispatcher.
        PlaylistsService.updatePlaylist(playlist, logger, {
            CoroutineScope(Dispatchers.Main).launch {
                function()
            }
        }, {
            CoroutineScope(Dispatchers.Main).launch {
                function1()
            }
        })
    }

    companion object {
        /**
         * Needs no ViewModel instance. The caller's list is passed to AssetService.delete, and
         * onDeleted runs on the main dispatcher.
         */
        fun deleteAsset(
            asset: AssetTO,
            assets: ArrayList<AssetTO>,
            onDeleted: () -> Unit
        ) {
            AssetService.delete(asset, assets) {
                CoroutineScope(Dispatchers.Main).launch {
                    onDeleted()
                }
            }
        }
    }

}
