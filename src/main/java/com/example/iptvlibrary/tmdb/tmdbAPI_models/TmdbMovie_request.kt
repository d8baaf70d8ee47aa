/*
 * Movie variant whose title Gson reads from original_title; the private setter keeps outside code
 * from changing it.
 */
package com.example.iptvlibrary.tmdb.tmdbAPI_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a movie.
 */
class TmdbMovie_request : TmdbMovieSerie_request() {
    @Expose
    @SerializedName("original_title")
    override var title: String? = null
        private set
}
