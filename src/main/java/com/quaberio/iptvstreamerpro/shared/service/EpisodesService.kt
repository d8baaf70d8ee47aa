/*
 * Hands episode data for a TMDB id to the callback. It decodes the JSON cached on the asset when
 * the ids match; otherwise it fetches the data and caches it.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode

object EpisodesService {
    fun loadEpisodeData(tmdbId: Int, asset: AssetTO, callback: (TMDBEpisode?) -> Unit) {
        val tmdbData = asset.tmdbData
        
        // The cache is reused only when the id matches and stored data exists.
        if (asset.tmdbID == tmdbId && tmdbData != null) {
            val tmdbMovie = TMDBEpisode.decodeFromJson(tmdbData)
            callback(tmdbMovie)
        } else {
            asset.tmdbID = tmdbId
            
            TmdbUtils.getEpisodesTMDBData(tmdbId, asset.season, asset.episode) { tmdbMovie ->
                callback(tmdbMovie)
                // The callback runs before the JSON is stored and the asset saved, and a null
                // result stores null.
                asset.tmdbData = tmdbMovie?.toJson()
                AssetTO.save(asset)
            }
        }
    }
}
