/*
 * Series counterpart of the movie search response: Gson maps the results array into
 * TmdbSerie_request objects, whose title comes from original_name. The setter casts its argument
 * and keeps the old field if the cast throws.
 */
package com.example.iptvlibrary.tmdb.search_models

import com.example.iptvlibrary.tmdb.tmdbAPI_models.TmdbSerie_request
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TmdbSerieSearch_request : TmdbSearch_request() {
    @Expose
    @SerializedName("results")
    private var movie_requests: ArrayList<TmdbSerie_request>? = null

    override fun getMovie_requests(): ArrayList<TmdbSerie_request>? {
        return movie_requests
    }

    override fun setMovie_requests(movie_requests: ArrayList<*>) {
        try {
            this.movie_requests = movie_requests as ArrayList<TmdbSerie_request>
        } catch (e: Exception) {
        }
    }
}
