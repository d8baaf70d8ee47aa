/*
 * Maps each String key to a mutable ArrayList of episodes.
 */
package com.example.iptvlibrary.xtream.models

import java.util.ArrayList

data class SeriesInfoResponse(
    val episodes: Map<String, ArrayList<EpisodeResponse>>
)
