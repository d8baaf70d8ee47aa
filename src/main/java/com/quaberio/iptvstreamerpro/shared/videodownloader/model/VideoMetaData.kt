/*
 * Describes a downloaded video, built from a movie asset or from an episode and its series. It can
 * be stored through Java serialization or as Gson JSON.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader.model

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.google.gson.Gson
import java.io.Serializable

data class VideoMetaData(val id: String, val name: String?, val iconUrl: String?, val overview: String?,
                         val parentSerieID: String?, val parentSerieName: String?): Serializable {

    /**
     * Returns a copy with only the name replaced.
     */
    fun withName(name: String?): VideoMetaData {
        return VideoMetaData(id, name, iconUrl, overview, parentSerieID, parentSerieName)
    }
    fun toJson(): String {
        return Gson().toJson(this)
    }
    companion object Factory {
        fun fromEpisode(episode: AssetTO, serie: SerieTO): VideoMetaData {
            val eTMDB = TMDBEpisode.decodeFromJson(episode.tmdbData ?: "")
            // Icons are tried in this order: the TMDB image at original quality, then the
            // episode's own icon if it is non-empty, then the series icon. For example, an episode
            // with no TMDB image and an empty icon gets the series icon.
            val iconUrl =
                if(eTMDB?.imagePath != null) TmdbUtils.ImageQuality.ORIGINAL.value + eTMDB.imagePath
                else if(episode.iconUrl ?: "" != "") episode.iconUrl else serie.iconUrl
            return VideoMetaData(episode.id, episode.name, iconUrl, eTMDB?.overview, serie.id, serie.name)
        }
        fun fromMovie(movie: AssetTO): VideoMetaData {
            val mTMDB = TmdbMovie.decodeFromJson(movie.tmdbData ?: "")
            val iconUrl =
                if(mTMDB?.posterURL != null) TmdbUtils.ImageQuality.ORIGINAL.value + mTMDB.posterURL
                else movie.iconUrl
            // Movies have no parent series, so both parent fields are null. The overview falls
            // back to the asset's stored TMDB overview.
            return VideoMetaData(movie.id, movie.name, iconUrl, mTMDB?.overview ?: movie.tmdbOverview, null, null)
        }
    }
}
