/*
 * Describes one episode, with all four fields held as nullable strings.
 */
package com.example.iptvlibrary.xtream.models

data class EpisodeResponse(
    val id: String?,
    val episode_num: String?,
    val container_extension: String?,
    val season: String?
)
