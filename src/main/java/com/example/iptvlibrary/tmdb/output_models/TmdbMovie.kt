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
    private var posterURL: String? = null
    @Expose
    @SerializedName("backdrop_path")
    private var backdropPath: String? = null
    @Expose
    @SerializedName("overview")
    private var overview: String? = null
    @Expose
    @SerializedName("trailer")
    private var trailer: TmdbVideo? = null
    @Expose
    @SerializedName("actors")
    private var actors: ArrayList<TmdbActor>? = null

    var genresNames: ArrayList<String>? = null

    @Expose
    @SerializedName("release_date")
    private var releaseDate: String? = null
    @Expose
    @SerializedName("runtime")
    private var runTime: Int= 0
    @Expose
    @SerializedName("id")
    private var id: Int = 0
    @Expose
    @SerializedName("vote_average")
    private var voteAverage: Float? = null


    fun setPosterURL(posterURL: String?) {
        this.posterURL = posterURL
    }

    fun getPosterURL(): String? {
        return posterURL
    }

    fun setBackdropPath(backdropPath: String?) {
        this.backdropPath = backdropPath
    }

    fun getBackdropPath(): String? {
        return backdropPath
    }

    fun setOverview(overview: String?) {
        this.overview = overview
    }

    fun getOverview(): String? {
        return overview
    }

    fun setTrailer(trailer: TmdbVideo?) {
        this.trailer = trailer
    }

    fun getTrailer(): TmdbVideo? {
        return trailer
    }

    fun setActors(actors: ArrayList<TmdbActor>?) {
        this.actors = actors
    }

    fun getActors(): ArrayList<TmdbActor>? {
        return actors
    }



    fun setReleaseDate(releaseDate: String?) {
        this.releaseDate = releaseDate
    }

    fun getReleaseDate(): String? {
        return releaseDate
    }

    val allGenres: String
        get() {
            val genres = StringBuilder()
            val genresNames = this.genresNames
            // Yields an empty string when genresNames is null or empty.
            if (genresNames != null && !genresNames.isEmpty()) {
                for (genre in genresNames) {
                    genres.append(genre).append(", ")
                }
                // Removes the trailing ", " left after the last genre, e.g. ["Drama", "Crime"]
                // gives "Drama, Crime".
                try {
                    genres.deleteCharAt(genres.length - 1)
                    genres.deleteCharAt(genres.length - 1)
                } catch (e: Exception) {
                }
            }
            return genres.toString()
        }

    /**
     * Joins the parts with literal punctuation and no spaces, e.g. date "2020-01-01" and genre
     * "Drama" give "2020-01-01.Drama." followed by "(" + duration + ")" when duration is not
     * empty.
     */
    val description: String
        get() {
            val description = StringBuilder()
            val releaseDateAndGenres = this.releaseDateAndGenres
            // The helper getters return "" rather than null when there is nothing to show, so
            // emptiness is tested against "".
            if (releaseDateAndGenres != "") description.append(releaseDateAndGenres).append(".")
            val duration = this.duration
            if (duration != "") description.append("(").append(duration).append(")")
            return description.toString()
        }

    val releaseDateAndGenres: String
        get() {
            val name = StringBuilder()
            // A null or empty release date is skipped entirely, so the genres start the string.
            if (getReleaseDate() != null && getReleaseDate() != "") name.append(getReleaseDate())
                .append(".")
            name.append(allGenres)
            return name.toString()
        }

    /**
     * Formatting of runTime is left to Utility; description drops the parentheses when this is "".
     */
    val duration: String
        get() = Utility.getDurationString(runTime)

    fun setRunTime(runTime: Int) {
        this.runTime = runTime
    }

    fun getRunTime(): Int {
        return runTime
    }


    fun getId(): Int {
        return id
    }

    fun setVoteAverage(voteAverage: Float?) {
        this.voteAverage = voteAverage
    }

    fun getVoteAverage(): Float? {
        return voteAverage
    }

    /**
     * Serializes every field, including the unannotated genresNames.
     */
    fun toJson(): String? {
        return Gson().toJson(this)
    }

    companion object{
        fun decodeFromJson(json: String): TmdbMovie? {
            return Gson().fromJson(json, TmdbMovie::class.java)
        }
    }
}
