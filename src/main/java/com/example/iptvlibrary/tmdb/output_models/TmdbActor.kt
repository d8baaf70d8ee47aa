package com.example.iptvlibrary.tmdb.output_models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents an actor who starred in a movie.
 */
class TmdbActor {
    @Expose
    @SerializedName("name")
    private var name: String? = null // the actor
    @Expose
    @SerializedName("character")
    private var character: String? = null // the name of the character
    @Expose
    @SerializedName("profile_path")
    private var posterURL: String? = null // poster of the actor


    /**
     * Stays 0 when no value is deserialized into it.
     */
    @Expose
    @SerializedName("id")
    private var id: Int = 0

    /**
     * Read-only: this class has no setters, so values come only from deserialization.
     */
    fun getName(): String? {
        return name
    }

    fun getCharacter(): String? {
        return character
    }

    fun getPosterURL(): String? {
        return posterURL
    }

    fun getId(): Int {
        return id
    }


}
