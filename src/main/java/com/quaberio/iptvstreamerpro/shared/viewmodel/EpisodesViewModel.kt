/*
 * Keeps TMDB episode data per asset id, each in its own MutableLiveData, and loads missing entries
 * through EpisodesService with the series id held in serieTMDBID. That id starts at 0 and is read
 * when fetchEpisode runs, so setSerieTMDBID should be called first. getEpisode and
 * getEpisodeLiveData read the map that fetchEpisode fills, and the companion delete forwards to
 * AssetService and runs its callback on the main dispatcher.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.quaberio.iptvstreamerpro.shared.service.AssetService
import com.quaberio.iptvstreamerpro.shared.service.EpisodesService

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpisodesViewModel : ViewModel() {
    private val _episodesTMDBMap: HashMap<String, MutableLiveData<TMDBEpisode>> = HashMap()
    private val _serieTMDBID: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val serieTMDBID: LiveData<Int> = _serieTMDBID

    companion object {
        fun delete(asset: AssetTO, assets: List<AssetTO>, callback: () -> Unit) {
            AssetService.delete(asset, assets) {
                CoroutineScope(Dispatchers.Main).launch { callback.invoke() }
            }
        }
    }

    fun setSerieTMDBID(tmdbId: Int) {
        this._serieTMDBID.value = tmdbId
    }


    fun getEpisode(asset: AssetTO): TMDBEpisode? {
        return this._episodesTMDBMap.get(asset.id)?.value
    }

    fun fetchEpisode(asset: AssetTO, f: (TMDBEpisode?) -> Unit) {
        var episode: TMDBEpisode? = this._episodesTMDBMap.get(asset.id)?.value
        // Only a loaded value returns early. A pending entry is still null, so a second call
        // before the first load ends starts another load that posts into the same LiveData.
        if (episode != null) {
            f.invoke(episode)
            return
        }
        var id: String = asset.id
        // Empty entry is registered before the episode data is loaded
        this._episodesTMDBMap.getOrPut(id) { MutableLiveData() }
        var serieId: Int = serieTMDBID.value ?: 0
        EpisodesService.loadEpisodeData(serieId, asset) { episode ->
            val episodeLiveData = _episodesTMDBMap[id]
            episodeLiveData?.postValue(episode)
            f.invoke(episode)
        }
    }

    /**
     * Null until fetchEpisode has run for this asset; after that, a LiveData that stays empty
     * until the load posts a value.
     */
    fun getEpisodeLiveData(asset: AssetTO): LiveData<TMDBEpisode>? {
        return this._episodesTMDBMap.get(asset.id)
    }
}
