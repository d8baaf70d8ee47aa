/*
 * Carries one video entry from a JSON results list. Gson sets the private fields by reflection,
 * and the getters expose them read-only; TmdbMovieSerie_request.searchForTrailer picks an entry by
 * its type.
 */
package com.example.iptvlibrary.tmdb.output_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a tmdb video.
 */
class TmdbVideo {
    @Expose
    @SerializedName("key")
    private var key: String? = null
    @Expose
    @SerializedName("name")
    private var name: String? = null
    @Expose
    @SerializedName("site")
    private var site: String? = null
    @Expose
    @SerializedName("type")
    private var type: String? = null

    fun getKey(): String? {
        return key
    }

    fun getName(): String? {
        return name
    }

    fun getSite(): String? {
        return site
    }

    fun getType(): String? {
        return type
    }
}
