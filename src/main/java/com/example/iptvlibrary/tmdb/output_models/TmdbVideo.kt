package com.example.iptvlibrary.tmdb.output_models

import rc.a_2
import rc.c_2

/**
 * Represents a tmdb video.
 */
class TmdbVideo {
    @a_2
    @c_2("key")
    private var key: String? = null
    @a_2
    @c_2("name")
    private var name: String? = null
    @a_2
    @c_2("site")
    private var site: String? = null
    /**
     * searchForTrailer compares this with "Trailer", ignoring case.
     */
    @a_2
    @c_2("type")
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
