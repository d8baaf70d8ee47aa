/*
 * Holds one episode's name, overview and still image path, and round-trips it through JSON with a
 * fresh Gson, with imagePath mapped to the still_path key.
 */
package com.example.iptvlibrary.tmdb.output_models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class TMDBEpisode(
    val name: String,
    val overview: String,
    @SerializedName("still_path") val imagePath: String
){
    fun toJson(): String? {
        return Gson().toJson(this)
    }

    companion object{
        fun decodeFromJson(json: String): TMDBEpisode? {
            return Gson().fromJson(json, TMDBEpisode::class.java)
        }
    }
}
