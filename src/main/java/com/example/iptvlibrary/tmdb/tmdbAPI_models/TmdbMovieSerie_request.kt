package com.example.iptvlibrary.tmdb.tmdbAPI_models

import com.example.iptvlibrary.tmdb.output_models.TmdbActor
import com.example.iptvlibrary.tmdb.output_models.TmdbVideo
import com.google.gson.Gson
import rc.a_2
import rc.c_2

/**
 * Represents a movie or a serie.
 */
abstract class TmdbMovieSerie_request {
    @a_2
    @c_2("poster_path")
    var posterURL: String? = null
    @a_2
    @c_2("backdrop_path")
    var backdropPath: String? = null
    @a_2
    @c_2("overview")
    var overview: String? = null
    @a_2
    @c_2("genres")
    var genres: ArrayList<Tmdb_genre>? = null
    @a_2
    @c_2("credits")
    var credits: Tmdb_credit_response? = null
    @a_2
    @c_2("videos")
    var videos: Tmdb_video_response? = null
    /**
     * Unannotated, unlike its neighbours; searchForTrailer supplies a candidate value.
     */
    var trailer: TmdbVideo? = null

    @a_2
    @c_2("release_date")
    var releaseDate: String? = null
    @a_2
    @c_2("runtime")
    var runTime: Int= 0
    @a_2
    @c_2("id")
    var id: Int = 0
    @a_2
    @c_2("vote_average")
    var voteAverage: Float? = null

    @a_2
    @c_2("translations")
    var translations: Tmdb_translations_response? = null

    /**
     * Returns the first video typed "Trailer", ignoring case, or null; missing videos count as an
     * empty list.
     */
    fun searchForTrailer(): TmdbVideo? {
        val videos: ArrayList<TmdbVideo> = this.videos?.videos?: ArrayList()
        for (vid in videos) {
            // A null type compares unequal to "Trailer", so such videos are skipped.
            if (vid.getType().equals("Trailer", false)) {
                return vid
            }
        }
        return null
    }

    /**
     * Can be a serie or a movie title
     */
    abstract val title: String?

    class Tmdb_credit_response{
        @a_2
        @c_2("cast")
        var cast: ArrayList<TmdbActor>? = null
            private set
    }

    class Tmdb_video_response{
        @a_2
        @c_2("results")
        var videos: ArrayList<TmdbVideo>? = null
            private set
    }

    class Tmdb_genre {
        @a_2
        @c_2("name")
        var name: String? = null
    }

    class Tmdb_translations_response{
        @a_2
        @c_2("translations")
        var translations: ArrayList<TmdbTranslation>? = null
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object{
        /**
         * Always decodes as TmdbMovie_request, even for JSON that describes a serie.
         */
        fun decodeFromJson(json: String): TmdbMovie_request? {
            return Gson().fromJson(json, TmdbMovie_request::class.java)
        }
    }
}
