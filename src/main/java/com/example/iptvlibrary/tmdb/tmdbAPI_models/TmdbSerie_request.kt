/*
 * Series variant whose title Gson reads from original_name; the private setter keeps outside code
 * from changing it.
 */
package com.example.iptvlibrary.tmdb.tmdbAPI_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a serie.
 */
class TmdbSerie_request : TmdbMovieSerie_request() {
    @Expose
    @SerializedName("original_name")
    override var title: String? = null
        private set
}
