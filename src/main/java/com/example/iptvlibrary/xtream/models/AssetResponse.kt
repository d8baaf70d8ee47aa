/*
 * Carries one asset record in which every field is a nullable String.
 */
package com.example.iptvlibrary.xtream.models

/**
 * Numeric-looking fields such as year, num and rating stay text.
 */
data class AssetResponse(
    val title: String?,
    val name: String?,
    val category_id: String?,
    val year: String?,
    val num: String?,
    val rating: String?,
    val plot: String?,
    val container_extension: String?,
    val stream_id: String?,
    val epg_channel_id: String?,
    val stream_icon : String?,
)
