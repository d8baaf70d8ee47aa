package com.example.iptvlibrary.tmdb.tmdbAPI_models

import rc.a_2
import rc.c_2

/**
 * Represents a translation.
 */
class TmdbTranslation {

    @a_2
    @c_2("iso_639_1")
    var iso_639_1: String? = null
        private set
    @a_2
    @c_2("data")
    var data: Translation_data? = null
        private set

    /**
     * Only the overview of each translation is modelled.
     */
    class Translation_data{
        @a_2
        @c_2("overview")
        var overview: String? = null
    }


}
