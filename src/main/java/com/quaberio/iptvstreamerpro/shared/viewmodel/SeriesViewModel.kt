/*
 * Keeps a cached list of series and passes load, delete, update and playlist-refresh requests to
 * service objects. Loading runs on the IO dispatcher, and each service callback is re-posted to
 * the main dispatcher so callers can touch views.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.shared.service.PlaylistsService
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.example.iptvlibrary.xtream.XtreamLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeriesViewModel : ViewModel() {
    private val _series = MutableLiveData<ArrayList<SerieTO>>()
    val series: LiveData<ArrayList<SerieTO>> = _series

    init {
        _series.value = ArrayList()
    }

    // Loads the series only while the cached list is empty; otherwise hands back the cached list.
    fun refreshData(playlistTO: PlaylistTO, function: (ArrayList<SerieTO>) -> Unit) {
        // A null value skips loading because null == true is false. A playlist that yields no
        // series leaves the list empty, so it is fetched again on every call.
        if (_series.value?.isEmpty() == true) {
            CoroutineScope(Dispatchers.IO).launch {
                val _series_ = PlaylistTO.loadSeries(playlistTO.id)
                withContext(Dispatchers.Main) {
                    // Setting value directly instead of using postValue is allowed only on the
                    // main thread, which is why this runs inside withContext(Dispatchers.Main).
                    _series.value = _series_
                    function(series.value ?: ArrayList())
                }
            }
        } else {
            function(series.value ?: ArrayList())
        }
    }

    fun delete(
        serie: SerieTO, series: ArrayList<SerieTO>, function: () -> Unit
    ) {
        SeriesService.delete(serie, series) {
            CoroutineScope(Dispatchers.Main).launch {
                function()
            }
        }
    }

    fun update(serie: SerieTO, function: (Int) -> Unit) {
        // pos is the index that SeriesService reports, passed through unchanged.
        SeriesService.update(serie) { pos: Int ->
            CoroutineScope(Dispatchers.Main).launch {
                function(pos)
            }
        }
    }

    fun updatePlaylist(
        playlist: PlaylistTO,
        xtreamLogger: XtreamLogger,
        function: () -> Unit,
        function1: () -> Unit
    ) {
        // Each of the two callbacks is handed to PlaylistsService separately and re-dispatched to
        // the main thread when invoked.
        PlaylistsService.updatePlaylist(playlist, xtreamLogger, {
            CoroutineScope(Dispatchers.Main).launch {
                function()
            }
        }, {
            CoroutineScope(Dispatchers.Main).launch {
                function1()
            }
        })
    }
}
