package com.example.iptvlibrary.tmdb.tmdbAPI_models

import rc.a_2
import rc.c_2

/**
 * Represents a serie.
 */
class TmdbSerie_request : TmdbMovieSerie_request() {
    /**
     * Annotated with "original_name", where TmdbMovie_request uses "original_title".
     */
    @a_2
    @c_2("original_name")
    override var title: String? = null
        private set
}
