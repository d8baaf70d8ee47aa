package com.example.iptvlibrary.tmdb.tmdbAPI_models

import rc.a_2
import rc.c_2

/**
 * Represents a movie.
 */
class TmdbMovie_request : TmdbMovieSerie_request() {
    /**
     * Annotated with "original_title", where TmdbSerie_request uses "original_name".
     */
    @a_2
    @c_2("original_title")
    override var title: String? = null
        private set
}
