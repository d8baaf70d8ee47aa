/*
 * Describes one series; unlike an asset it has series_id and cover but no year.
 */
package com.example.iptvlibrary.xtream.models

data class SeriesResponse(
    val title: String?,
    val name: String?,
    val category_id: String?,
    val num: String?,
    val rating: String?,
    val plot: String?,
    val series_id: String?,
    val cover: String?
)
