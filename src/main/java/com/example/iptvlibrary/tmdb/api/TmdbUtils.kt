/*
 * Throttles TMDB lookups for movies, season images and episodes. The search, season-image and
 * episode methods record a key in the inherited requestedIDS so each key is fetched once. They
 * launch a coroutine on Dispatchers.Default that takes the shared mutex, call TmdbServices, and
 * release the mutex inside the service callback, so only one such lookup runs at a time. Each of
 * these methods then calls cleanJobs.
 */
package com.example.iptvlibrary.tmdb.api

import android.util.Log

import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.RequestQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TmdbUtils: RequestQueue() {
    enum class ImageQuality(val value: String) {
        ORIGINAL("https://image.tmdb.org/t/p/original/") ,POSTER500("https://image.tmdb.org/t/p/w500/")
    }

    enum class Type {
        MOVIE, SERIE
    }

    fun search(type: Type, name: String, year: Int, assetID:String, callback: (response: TmdbMovie?) -> Unit) {

        // A repeated assetID is dropped and its callback is never invoked.
        if (!requestedIDS.contains(assetID)) {
            requestedIDS.add(assetID)
            currentJobs.add(
                CoroutineScope(Dispatchers.Default).launch {
                    // The lock is released once the service has answered
                    mutex.lock()
                    Log.d("TMDBTest", "searching for $name")
                    // Unlocking inside the callback keeps the next lookup waiting until this
                    // answer arrives; if the callback never fires, the mutex stays held.
                    TmdbServices.search(type, name, year, assetID) {
                        mutex.unlock()
                        Log.d("TMDBTest", "got results for $name")
                        callback(it)
                    }
                }
            )
        }
        cleanJobs()
    }
    fun getFromMovieID(type: Type, movieID:Int, assetID:String, callback: (response: TmdbMovie?) -> Unit) {
        // Skips the key check and the mutex and calls the service directly.
        TmdbServices.getMovieDetails(type, movieID, assetID, callback)
    }


    /**
     * Truncates toward zero to one decimal: 7.86 becomes 78.6, then 78, then 7.8.
     */
    fun getTmdbRatingRoundedValue(averageVote: Float): Float {
        return (averageVote * 10).toInt() / 10f
    }

    fun getSeasonImage(serie: SerieTO, season: Int, onSuccess: (url: String) -> Unit, onFailure: () -> Unit) {
        // The key combines the series id and the season, for example "12 - 3".
        if (!requestedIDS.contains("${serie.id} - $season")) {
            requestedIDS.add("${serie.id} - $season")
            currentJobs.add(
            CoroutineScope(Dispatchers.Default).launch {
                mutex.lock()
                Log.d("TMDBTest", "searching image of ${serie.name} - season$season")
                // Both the success and failure callbacks unlock, so either outcome frees the
                // mutex.
                TmdbServices.getSeasonImage(serie, season, {
                    mutex.unlock()
                    Log.d("TMDBTest", "got image of ${serie.name} - season$season")
                    onSuccess(it)
                }, {
                    mutex.unlock()
                    Log.d("TMDBTest", "failed to get image of ${serie.name} - season$season")
                    onFailure()
                })
        })
        }
        cleanJobs()
    }

    fun getEpisodesTMDBData(seriesTMDBID: Int, seasonNumber: Int, episodeNumber: Int, callback: (episode: TMDBEpisode?) -> Unit) {
        if (!requestedIDS.contains("$seriesTMDBID-$seasonNumber-$episodeNumber")) {
            requestedIDS.add("$seriesTMDBID-$seasonNumber-$episodeNumber")
            currentJobs.add(
                CoroutineScope(Dispatchers.Default).launch {
                    mutex.lock()
                    Log.d("TMDBTest", "searching episode detail $episodeNumber - $seasonNumber")
                    TmdbServices.getEpisodesTMDBData(seriesTMDBID, seasonNumber, episodeNumber) {
                        // Only non-null results are cached; a failed lookup keeps its key in
                        // requestedIDS without a cache entry.
                        if (it != null) {
                            cashData["$seriesTMDBID-$seasonNumber-$episodeNumber"] = it
                        }
                        mutex.unlock()
                        Log.d("TMDBTest", "got episode detail $episodeNumber - $seasonNumber")
                        callback(it)
                    }
                }
            )
        } else {
            // A repeated request is answered from cashData and gets null while the first lookup is
            // pending or if it failed.
            val ep = cashData["$seriesTMDBID-$seasonNumber-$episodeNumber"] as? TMDBEpisode
            callback(ep)
        }
        cleanJobs()
    }
}
