package com.example.iptvlibrary.tmdb.output_models

import rc.a_2
import rc.c_2

/**
 * Represents an actor who starred in a movie.
 */
class TmdbActor {
    @a_2
    @c_2("name")
    private var name: String? = null // the actor
    @a_2
    @c_2("character")
    private var character: String? = null // the name of the character
    @a_2
    @c_2("profile_path")
    private var posterURL: String? = null // poster of the actor


    /**
     * Stays 0 when no value is deserialized into it.
     */
    @a_2
    @c_2("id")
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
