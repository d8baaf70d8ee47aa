package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.shared.service.SeriesService

/**
 * Shared by the TV lists and detail screens: the TMDB data of each movie or series, by its id.
 * A null value means no data (yet, or none found).
 */
class TMDBCallViewModel : ViewModel() {
    private val _moviesTMDBMap: HashMap<String, MutableLiveData<TmdbMovie?>> = HashMap()

    // Registers an empty entry for the id and returns it, or the entry already there.
    private fun entry(id: String): MutableLiveData<TmdbMovie?> = _moviesTMDBMap.getOrPut(id) { MutableLiveData() }

    /** A movie got focus in a list: its data is loaded unless already there. */
    fun getTMDBData(asset: AssetTO) {
        val liveData = entry(asset.id)
        if (liveData.value == null) {
            MovieService.getTMDBData(asset, { liveData.postValue(null) }) { liveData.postValue(it) }
        }
    }

    /** A series got focus in a list: its data is loaded unless already there. */
    fun selectSerie(serie: SerieTO) {
        val liveData = entry(serie.id)
        if (liveData.value == null) {
            SeriesService.getTMDBData(serie, { liveData.postValue(null) }) { liveData.postValue(it) }
        }
    }

    /** The detail screen loads the data itself (opened from search) and stores it with [saveMovie]. */
    fun loadMovie(asset: AssetTO) {
        entry(asset.id)
    }

    fun fetchSerie(serie: SerieTO) {
        entry(serie.id)
    }

    fun saveMovie(asset: AssetTO, movie: TmdbMovie) {
        entry(asset.id).postValue(movie)
    }

    fun storeMovie(serie: SerieTO, movie: TmdbMovie) {
        entry(serie.id).postValue(movie)
    }

    fun observeMovie(assetId: String): LiveData<TmdbMovie?>? {
        return _moviesTMDBMap[assetId]
    }

    fun getMovieLiveData(serieId: String): LiveData<TmdbMovie?>? {
        return _moviesTMDBMap[serieId]
    }
}
