/*
 * One entry of a translations list. Gson fills the iso_639_1 language key and a nested data object
 * carrying that language's overview, and private setters keep both read-only outside.
 */
package com.example.iptvlibrary.tmdb.tmdbAPI_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a translation.
 */
class TmdbTranslation {

    @Expose
    @SerializedName("iso_639_1")
    var iso_639_1: String? = null
        private set
    @Expose
    @SerializedName("data")
    var data: Translation_data? = null
        private set

    class Translation_data{
        @Expose
        @SerializedName("overview")
        var overview: String? = null
    }


}
