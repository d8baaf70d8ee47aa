/*
 * Fills a series search row with the name and image of the playlist the series belongs to,
 * switching to the main thread only for the view updates.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindSeriesPlaylist(
    serie: SerieTO,
    holder: SeriesSearchAdapter.SeriesViewHolder2,
    adapter: SeriesSearchAdapter
) {
    val playlistId = serie.playlistID ?: ""
    // A missing id becomes an empty string; an unknown playlist ends the call with the row
    // untouched.
    val playlist: PlaylistTO = PlaylistTO.Companion.getFromID(playlistId) ?: return

    withContext(Dispatchers.Main) {
        holder.playlistName?.text = playlist.name
        PlaylistAdapterHelper.onBindHelper(
            playlist,
            null,
            holder.playlistImage,
            null,
            null,
            adapter.context
        )
    }
}
