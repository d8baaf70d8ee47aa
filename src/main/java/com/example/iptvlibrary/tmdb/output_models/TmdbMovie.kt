/*
 * Holds display-ready data for a movie or series and builds text lines from it. Gson fills the
 * fields from JSON keys. The computed properties chain: allGenres feeds releaseDateAndGenres,
 * which together with duration feeds description. toJson writes only backing fields, so the
 * computed text is rebuilt after decodeFromJson.
 */
package com.example.iptvlibrary.tmdb.output_models

import com.example.iptvlibrary.utils.Utility
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a movie or a serie.
 */
class TmdbMovie {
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
    @SerializedName("trailer")
    var trailer: TmdbVideo? = null
    @Expose
    @SerializedName("actors")
    var actors: ArrayList<TmdbActor>? = null

    /**
     * Has no SerializedName, so Gson reads and writes it under the key genresNames.
     */
    var genresNames: ArrayList<String>? = null

    @Expose
    @SerializedName("release_date")
    var releaseDate: String? = null
    @Expose
    @SerializedName("runtime")
    var runTime: Int= 0
    @Expose
    @SerializedName("id")
    var id: Int = 0
        /**
         * Gson sets id by reflection; outside code can only read it.
         */
        private set
    @Expose
    @SerializedName("vote_average")
    var voteAverage: Float? = null

    val allGenres: String
        get() {
            val genres = StringBuilder()
            val genresNames = this.genresNames
            // Appends ", " after each name and then drops the last two characters, so [Drama,
            // Comedy] gives "Drama, Comedy"; a null or empty list gives "".
            if (genresNames != null && !genresNames.isEmpty()) {
                for (genre in genresNames) {
                    genres.append(genre).append(", ")
                }
                try {
                    genres.deleteCharAt(genres.length - 1)
                    genres.deleteCharAt(genres.length - 1)
                } catch (e: Exception) {
                }
            }
            return genres.toString()
        }

    /**
     * For example, releaseDate 2020-01-01 and genres [Drama] give 2020-01-01.Drama, then a dot,
     * then the duration text in parentheses if that text is non-empty.
     */
    val description: String
        get() {
            val description = StringBuilder()
            val releaseDateAndGenres = this.releaseDateAndGenres
            if (releaseDateAndGenres != "") description.append(releaseDateAndGenres).append(".")
            val duration = this.duration
            if (duration != "") description.append("(").append(duration).append(")")
            return description.toString()
        }

    val releaseDateAndGenres: String
        get() {
            val name = StringBuilder()
            if (releaseDate != null && releaseDate != "") name.append(releaseDate)
                .append(".")
            name.append(allGenres)
            return name.toString()
        }

    val duration: String
        get() = Utility.getDurationString(runTime)

    fun toJson(): String? {
        return Gson().toJson(this)
    }

    companion object{
        fun decodeFromJson(json: String): TmdbMovie? {
            return Gson().fromJson(json, TmdbMovie::class.java)
        }
    }
}
