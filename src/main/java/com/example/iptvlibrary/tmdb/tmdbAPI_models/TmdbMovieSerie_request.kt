/*
 * Base model for a movie or series detail response, filled by Gson from nested JSON. Genres,
 * credits.cast, videos.results and translations.translations each arrive through a small wrapper
 * class. Subclasses supply title from their own key. trailer has no SerializedName and is stored
 * under its field name; searchForTrailer picks a candidate for it from the decoded videos.
 */
package com.example.iptvlibrary.tmdb.tmdbAPI_models

import com.example.iptvlibrary.tmdb.output_models.TmdbActor
import com.example.iptvlibrary.tmdb.output_models.TmdbVideo
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a movie or a serie.
 */
abstract class TmdbMovieSerie_request {
    @Expose
    @SerializedName("poster_path")
    var posterURL: String? = null
    @Expose
    @SerializedName("backdrop_path")
    var backdropPath: String? = null
    @Expose
    @SerializedName("overview")
    var overview: String? = null
    @Expose
    @SerializedName("genres")
    var genres: ArrayList<Tmdb_genre>? = null
    @Expose
    @SerializedName("credits")
    var credits: Tmdb_credit_response? = null
    @Expose
    @SerializedName("videos")
    var videos: Tmdb_video_response? = null
    var trailer: TmdbVideo? = null

    @Expose
    @SerializedName("release_date")
    var releaseDate: String? = null
    @Expose
    @SerializedName("runtime")
    var runTime: Int= 0
    @Expose
    @SerializedName("id")
    var id: Int = 0
    @Expose
    @SerializedName("vote_average")
    var voteAverage: Float? = null

    @Expose
    @SerializedName("translations")
    var translations: Tmdb_translations_response? = null

    /**
     * Returns the first video, in list order, whose type equals "Trailer" exactly, because
     * ignoreCase is false. A null type never matches, and missing videos or results give null.
     */
    fun searchForTrailer(): TmdbVideo? {
        val videos: ArrayList<TmdbVideo> = this.videos?.videos?: ArrayList()
        for (vid in videos) {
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
        @Expose
        @SerializedName("cast")
        var cast: ArrayList<TmdbActor>? = null
            private set
    }

    class Tmdb_video_response{
        @Expose
        @SerializedName("results")
        var videos: ArrayList<TmdbVideo>? = null
            private set
    }

    class Tmdb_genre {
        @Expose
        @SerializedName("name")
        var name: String? = null
    }

    class Tmdb_translations_response{
        @Expose
        @SerializedName("translations")
        var translations: ArrayList<TmdbTranslation>? = null
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object{
        /**
         * Always decodes into TmdbMovie_request, so series JSON read here takes its title from
         * original_title rather than original_name.
         */
        fun decodeFromJson(json: String): TmdbMovie_request? {
            return Gson().fromJson(json, TmdbMovie_request::class.java)
        }
    }
}
