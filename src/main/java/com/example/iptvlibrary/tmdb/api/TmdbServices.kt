/*
 * Fetches movie and series metadata from the TMDB web API through Retrofit and stores a summary on
 * the matching Realm records. The usual path starts with search, which picks one result by title.
 * It continues to getMovieDetails, which loads details in the device language. tmdbDetailsHandler
 * then builds a TmdbMovie, fills in actors, genres, the trailer and an English overview fallback,
 * may ask again in English for a trailer, saves to Realm and finally calls the caller's callback.
 * Results arrive through callbacks instead of return values, and failures are reported as null
 * instead of thrown. Season posters and single episodes are fetched on their own and never saved.
 */
package com.example.iptvlibrary.tmdb.api

import android.util.Log
import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.output_models.TmdbActor
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.tmdb.search_models.TmdbMovieSearch_request
import com.example.iptvlibrary.tmdb.search_models.TmdbSearch_request
import com.example.iptvlibrary.tmdb.search_models.TmdbSerieSearch_request
import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbMovieSerie_request
import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbMovie_request
import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbSerie_request
import com.example.iptvlibrary.utils.realm.RealmInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Holds no mutable state. Each network method builds a fresh API client with
 * TmdbMovieAPI.create().
 */
object TmdbServices {
    /**
     * Passed as the key argument of every request made here.
     */
    private const val API_KEY = "YOUR_TMDB_API_KEY"

    /**
     * Runs the request synchronously inside a coroutine instead of enqueueing it, so the result is
     * handed over in a single callback call.
     */
    fun getEpisodesTMDBData(
        seriesTMDBID: Int,
        seasonNumber: Int,
        episodeNumber: Int,
        callback: (TMDBEpisode?) -> Unit
    ) {
        // The callback runs on this IO coroutine's thread, not the caller's. If the callback
        // itself throws, the exception is caught and the callback is not called again.
        CoroutineScope(Dispatchers.IO).launch {
            var episode: TMDBEpisode? = null
            try {
                val tmdbAPI = TmdbMovieAPI.create()
                val apiMovieDetails = tmdbAPI.getEpisodesDetail(seriesTMDBID, seasonNumber, episodeNumber, API_KEY)

                // Retrofit's body() is null for a non-successful status, so an error response also
                // ends as a null episode.
                episode = apiMovieDetails.body()
            } catch (e: Exception) {
                episode = null
            }
            try {
                callback(episode)
            } catch (_: Exception) {}
        }
    }

    /**
     * Loads full details for a TMDB id in the device language. The branch only picks the movie or
     * series endpoint and its response type, and both hand a non-null body to tmdbDetailsHandler.
     * Each failure path, including an exception thrown synchronously by enqueue, calls
     * callback(null).
     */
    fun getMovieDetails(type: TmdbUtils.Type, movie_id: Int, assetID: String, callback: (TmdbMovie?) -> Unit) {
        val deviceLanguage = getDeviceLanguage()
        val tmdbAPI = TmdbMovieAPI.create()
        if (type == TmdbUtils.Type.MOVIE) {
            // The last argument asks for credits, videos and translations in the same response;
            // getActors and getEnglishOverview later read the credits and translations from it.
            val apiMovieDetails = tmdbAPI.getMovieDetails(movie_id, API_KEY, deviceLanguage, "credits,videos,translations")
            try {
                apiMovieDetails.enqueue(object : Callback<TmdbMovie_request> {
                    override fun onFailure(call: Call<TmdbMovie_request>, t: Throwable) {
                        t.printStackTrace()
                        callback(null)
                        Log.d("TMDB", "8")
                    }

                    override fun onResponse(
                        call: Call<TmdbMovie_request>,
                        response: Response<TmdbMovie_request>
                    ) {
                        if (response.isSuccessful) {
                            val movie = response.body()
                            if (movie != null) {
                                // From here the shared handler owns the callback and calls it
                                // after saving.
                                tmdbDetailsHandler(type, movie, movie_id, assetID, callback)
                            }
                            else {
                                callback(null)
                            }
                        } else {
                            callback(null)
                            Log.d("TMDB", "7")
                        }
                    }
                })
            } catch (_: Exception) { callback(null) }
        } else {
            // The series response type is accepted by tmdbDetailsHandler as a
            // TmdbMovieSerie_request, so the same handler serves both branches.
            val apiMovieDetails = tmdbAPI.getSerieDetails(movie_id, API_KEY, deviceLanguage, "credits,videos,translations")
            try {
                apiMovieDetails.enqueue(object : Callback<TmdbSerie_request> {
                    override fun onFailure(call: Call<TmdbSerie_request>, t: Throwable) {
                        t.printStackTrace()
                        callback(null)
                        Log.d("TMDB", "10")
                    }

                    override fun onResponse(
                        call: Call<TmdbSerie_request>,
                        response: Response<TmdbSerie_request>
                    ) {
                        if (response.isSuccessful) {
                            val movie = response.body()
                            if (movie != null) {
                                tmdbDetailsHandler(type, movie, movie_id, assetID, callback)
                            }
                            else {
                                callback(null)
                            }
                        } else {
                            callback(null)
                            Log.d("TMDB", "9")
                        }
                    }
                })
            } catch (_: Exception) { callback(null) }
        }
    }

    /**
     * Reports the season poster as a full image URL through onSuccess. onFailure is called when
     * the request fails, the status is an error, the response has no poster path, or enqueue
     * throws.
     */
    fun getSeasonImage(serie: SerieTO, season: Int, onSuccess: (String)-> Unit,onFailure: ()-> Unit) {
        val tmdbAPI = TmdbMovieAPI.create()
        val apiSerieDetails = tmdbAPI.getSeasonDetails(serie.tmdbID, season, API_KEY)
        try {
            apiSerieDetails.enqueue(object : Callback<TmdbSerie_request> {
                override fun onFailure(call: Call<TmdbSerie_request>, t: Throwable) {
                    onFailure()
                }
                override fun onResponse(call: Call<TmdbSerie_request>, response: Response<TmdbSerie_request>) {
                    // The body is read before the status check. For an error status it is null, so
                    // posterPath is null and the failure branch is taken either way.
                    val posterPath = response.body()?.posterURL
                    if (response.isSuccessful && posterPath != null) {
                        // The base string of ImageQuality.ORIGINAL is put in front of the relative
                        // path to form the URL.
                        val posterURL = TmdbUtils.ImageQuality.ORIGINAL.value + posterPath
                        onSuccess(posterURL)
                    } else {
                        onFailure()
                    }
                }
            })
        } catch (_: Exception) { onFailure() }
    }

    /**
     * Looks up a title and, when a result is chosen, continues into getMovieDetails. The callback
     * therefore receives the handled and saved TmdbMovie, or null. Movie searches are narrowed by
     * year.
     */
    fun search(type: TmdbUtils.Type, name: String, year: Int, assetID: String, callback: (TmdbMovie?) -> Unit) {
        val deviceLanguage = getDeviceLanguage()
        val tmdbAPI = TmdbMovieAPI.create()
        if (type == TmdbUtils.Type.MOVIE) {
            val call = tmdbAPI.searchForMovie(API_KEY, name, year)
            try {
                call.enqueue(object : Callback<TmdbMovieSearch_request> {
                    override fun onFailure(call: Call<TmdbMovieSearch_request>, t: Throwable) {
                        callback(null)
                        Log.d("TMDB", "2")
                    }

                    override fun onResponse(
                        call: Call<TmdbMovieSearch_request>,
                        response: Response<TmdbMovieSearch_request>
                    ) {
                        if (response.isSuccessful) {
                            val movie = response.body()
                            if (movie != null) {
                                searchRequestHandler(type, movie, name, deviceLanguage, assetID, callback)
                            } else {
                                callback(null)
                            }
                        } else {
                            callback(null)
                            Log.d("TMDB", "1")
                        }

                    }
                })
            } catch (_: Exception) { callback(null) }
        } else {
            // Series searches send only the name; year is not used on this branch.
            val call = tmdbAPI.searchForSerie(API_KEY, name)
            try {
                call.enqueue(object : Callback<TmdbSerieSearch_request> {
                    override fun onFailure(call: Call<TmdbSerieSearch_request>, t: Throwable) {
                        callback(null)
                        Log.d("TMDB", "4")
                    }

                    override fun onResponse(
                        call: Call<TmdbSerieSearch_request>,
                        response: Response<TmdbSerieSearch_request>
                    ) {
                        if (response.isSuccessful) {
                            val movie = response.body()
                            if (movie != null) {
                                searchRequestHandler(type, movie, name, deviceLanguage, assetID, callback)
                            } else {
                                callback(null)
                            }
                        } else {
                            callback(null)
                            Log.d("TMDB", "3")
                        }
                    }
                })
            } catch (_: Exception) { callback(null) }
        }
    }

    /**
     * Replaces the trailer with whatever searchForTrailer finds in the English response, which may
     * still be null. A null response leaves the movie unchanged. The callback runs in both cases,
     * and searchForEnglishTrailer relies on this.
     */
    internal fun englishTrailerHandler(movieRequest: TmdbMovieSerie_request?, movie: TmdbMovie, callback: (TmdbMovie) -> Unit) {
        if (movieRequest != null) {
            movie.trailer = movieRequest.searchForTrailer()
        }
        callback(movie)
    }

    /**
     * A missing credits block or cast list gives an empty list, so actors is never set to null
     * here.
     */
    private fun getActors(movie: TmdbMovieSerie_request): ArrayList<TmdbActor> {
        return movie.credits?.cast ?: ArrayList()
    }

    /**
     * Keeps the part of the locale string before the first underscore, so "fr_FR" gives "fr". For
     * a locale with no underscore, such as "fr", indexOf returns -1 and substring throws, so the
     * whole string "fr" is returned.
     */
    private fun getDeviceLanguage(): String {
        return try {
            Locale.getDefault().toString().substring(0, Locale.getDefault().toString().indexOf("_"))
        } catch (e: Exception) {
            Locale.getDefault().toString()
        }
    }

    /**
     * Returns the overview of the first translation whose ISO 639-1 code is "en" in any letter
     * case. Missing translations, no English entry, or an English entry without an overview all
     * give an empty string.
     */
    private fun getEnglishOverview(movie: TmdbMovieSerie_request): String {
        for (translation in movie.translations?.translations ?: ArrayList()) {
            if (translation.iso_639_1?.lowercase() == "en") {
                return translation.data?.overview ?: ""
            }
        }
        return ""
    }

    /**
     * Collects genre names in response order and skips genres without a name. Null genres give an
     * empty list.
     */
    private fun getGenresName(movie: TmdbMovieSerie_request): ArrayList<String> {
        val result = ArrayList<String>()
        for (genre in movie.genres ?: ArrayList()) {
            val name = genre.name
            if (name != null)
                result.add(name)
        }
        return result
    }

    /**
     * Writes the TMDB id, rating, overview and the whole movie as JSON onto the latest asset
     * record for assetID in one blocking Realm write. Nothing is written when no realm is
     * available or no record matches. An exception inside the write is swallowed. The realm is
     * closed after the attempt.
     */
    internal fun saveTmdbMovie(assetID: String, movie: TmdbMovie) {
        val realm = RealmInit.realm ?: return
        val movieDO = AssetDO.getLatestFromID(assetID, realm)
        if (movieDO != null) {
            try {
                realm.writeBlocking {
                    movieDO.tmdbID = movie.id
                    // A missing vote average is stored as 0.0.
                    movieDO.tmdbRating = movie.voteAverage?.toFloat() ?: 0.0f
                    movieDO.tmdbOverview = movie.overview
                    movieDO.tmdbData = movie.toJson()
                }
            } catch (_: Exception) {}
        }
        realm.close()
    }

    /**
     * Does the same write as saveTmdbMovie but on the series record. tmdbDetailsHandler passes its
     * assetID in as serieID.
     */
    internal fun saveTmdbSerie(serieID: String, movie: TmdbMovie) {
        val realm = RealmInit.realm ?: return
        val serieDO = SerieDO.getLatestFromID(serieID,realm)
        if (serieDO != null) {
            try {
                realm.writeBlocking {
                    serieDO.tmdbID = movie.id
                    serieDO.tmdbRating = movie.voteAverage?.toFloat() ?: 0.0f
                    serieDO.tmdbOverview = movie.overview
                    serieDO.tmdbData = movie.toJson()
                }
            } catch (_: Exception) {}
        }
        realm.close()
    }

    /**
     * Asks the same details endpoint again with language "en" and only videos, for when the
     * localized response had no trailer. Failure, error status, success and a throwing enqueue
     * each end with one callback call carrying the movie. This lets tmdbDetailsHandler always go
     * on to save.
     */
    private fun searchForEnglishTrailer(type: TmdbUtils.Type, movie: TmdbMovie, movieId: Int, callback: (TmdbMovie) -> Unit) {
        val tmdbAPI = TmdbMovieAPI.create()
        if (type == TmdbUtils.Type.MOVIE) {
            val apiMovieDetails = tmdbAPI.getMovieDetails(movieId, API_KEY, "en", "videos")
            try {
                apiMovieDetails.enqueue(object : Callback<TmdbMovie_request> {
                    override fun onFailure(call: Call<TmdbMovie_request>, t: Throwable) {
                        callback(movie)
                        Log.d("TMDB", "12")
                    }

                    override fun onResponse(call: Call<TmdbMovie_request>, response: Response<TmdbMovie_request>) {
                        if (response.isSuccessful) {
                            // body() may be null here; englishTrailerHandler then leaves the movie
                            // unchanged.
                            englishTrailerHandler(response.body(), movie, callback)
                        } else {
                            callback(movie)
                            Log.d("TMDB", "15")
                        }
                    }
                })
            } catch (_: Exception) { callback(movie) }
        } else {
            val apiSerieDetails = tmdbAPI.getSerieDetails(movieId, API_KEY, "en", "videos")
            try {
                apiSerieDetails.enqueue(object : Callback<TmdbSerie_request> {
                    override fun onFailure(call: Call<TmdbSerie_request>, t: Throwable) {
                        callback(movie)
                        Log.d("TMDB", "14")
                    }

                    override fun onResponse(
                        call: Call<TmdbSerie_request>,
                        response: Response<TmdbSerie_request>
                    ) {
                        if (response.isSuccessful) {
                            englishTrailerHandler(response.body(), movie, callback)
                        } else {
                            callback(movie)
                            Log.d("TMDB", "13")
                        }
                    }
                })
            } catch (_: Exception) { callback(movie) }
        }
    }

    /**
     * Chooses one search result and passes its id to getMovieDetails, which then owns the
     * callback. The title test lowercases both sides, so "the matrix" matches "The Matrix". Items
     * that are not TmdbMovieSerie_request never match.
     */
    internal fun searchRequestHandler(type: TmdbUtils.Type, searchRequest: TmdbSearch_request, name: String, language: String, assetID: String, callback: (TmdbMovie?) -> Unit) {
        try {
            // Prefer an exact title match, otherwise fall back to the first result
            var movie: TmdbMovieSerie_request? = null
            // A null result list is treated as empty.
            for (item in searchRequest.getMovie_requests() ?: ArrayList<Any>()) {
                if ((item as? TmdbMovieSerie_request)?.title?.lowercase() == name.lowercase()) {
                    movie = item as? TmdbMovieSerie_request
                    break
                }
            }
            if (movie == null) {
                // On an empty list, indexing throws. The exception is caught here, so movie stays
                // null and callback(null) below answers the caller.
                try {
                    movie = (searchRequest.getMovie_requests() ?: ArrayList<Any>())[0] as? TmdbMovieSerie_request
                } catch (_: Exception) {}
            }
            if (movie != null) {
                // The chosen id is fetched again with full details; the search result itself is
                // never passed to the callback.
                getMovieDetails(type, movie.id, assetID, callback)
            } else {
                callback(null)
            }
        } catch (_: Exception) { callback(null); Log.d("TMDB", "6") }
    }

    /**
     * Builds a TmdbMovie by encoding the response to JSON and decoding that text as TmdbMovie; a
     * failed decode gives null and callback(null). Actors, genres, trailer and the overview
     * fallback are then filled from the response directly.
     */
    internal fun tmdbDetailsHandler(type: TmdbUtils.Type, movieRequest: TmdbMovieSerie_request, movieId: Int, assetID: String, callback: (TmdbMovie?) -> Unit) {
        val json = movieRequest.toJson()
        val movie = TmdbMovie.decodeFromJson(json)
        if (movie != null) {
            movie.actors = getActors(movieRequest)
            movie.genresNames = getGenresName(movieRequest)
            movie.trailer = movieRequest.searchForTrailer()
            // A null or empty localized overview is replaced by the English overview, which may
            // itself be empty.
            if ((movie.overview ?: "").isEmpty()) {
                movie.overview = getEnglishOverview(movieRequest)
            }
            // With no trailer in the localized response, a second request looks for an English
            // one, and saving and the callback wait for its result.
            if (movie.trailer == null) {
                searchForEnglishTrailer(type, movie, movieId) { editedMovie ->
                    if (type == TmdbUtils.Type.MOVIE) {
                        saveTmdbMovie(assetID, editedMovie)
                    } else {
                        saveTmdbSerie(assetID, editedMovie)
                    }
                    callback(editedMovie)
                }
            } else {
                // The record is saved before the caller is notified, so a successful write is
                // already stored when the callback runs.
                if (type == TmdbUtils.Type.MOVIE) {
                    saveTmdbMovie(assetID, movie)
                } else {
                    saveTmdbSerie(assetID, movie)
                }
                callback(movie)
            }
        } else {
            callback(null)
        }
    }
}
