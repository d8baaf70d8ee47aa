package com.quaberio.iptvstreamerpro.mobile.ui.search

import android.util.Log
import androidx.navigation.NavDirections
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.PlaylistTO.Type
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.ActionGlobalMoviesDetailFragment
import com.quaberio.iptvstreamerpro.ActionGlobalMoviesListFragment
import com.quaberio.iptvstreamerpro.ActionGlobalSerieEpisodesFragment
import com.quaberio.iptvstreamerpro.ActionGlobalSeriesListFragment
import com.quaberio.iptvstreamerpro.GlobalAssetsFragmentAction

/**
 * Central handler for search results.
 * Determines how to navigate based on the result type and parent playlist.
 *
 * @param id The ID of the object (playlist, asset, or serie)
 * @param title The title to display
 * @param fromDb Whether this is from database
 * @param navigateToPlayer Callback to navigate to player
 * @param onNavigate Callback to handle navigation
 */
fun handleSearchResult(
    id: String,
    title: String,
    fromDb: Boolean,
    navigateToPlayer: (AssetTO, Boolean) -> Unit,
    onNavigate: (NavDirections, Boolean) -> Unit
) {
    // The id is tried as a playlist first, then as an asset, then as a serie, so a playlist match
    // wins over the others.
    val playlist = PlaylistTO.getFromID(id)
    when {
        // Direct playlist result
        playlist != null -> {
            // The last argument is the inverse of fromDb. Playlist types other than LIVE, MOVIE
            // and SERIES return without navigating.
            val navDirections = when (playlist.type) {
                Type.LIVE -> {
                    Log.d("SearchFragment", "playlist live")
                    GlobalAssetsFragmentAction(playlist, title, !fromDb)
                }
                Type.MOVIE -> {
                    Log.d("SearchFragment", "playlist movie")
                    ActionGlobalMoviesListFragment(playlist, title, !fromDb)
                }
                Type.SERIES -> {
                    Log.d("SearchFragment", "playlist serie")
                    ActionGlobalSeriesListFragment(playlist, title, !fromDb)
                }
                else -> return
            }
            onNavigate(navDirections, playlist.isProtected)
        }

        // Search result is an asset or serie
        else -> {
            val asset = AssetTO.getFromID(id)
            val assetPlaylistID = asset?.playlistID ?: ""
            // When no asset is found, this lookup still runs with an empty id.
            val assetPlaylist = PlaylistTO.getFromID(assetPlaylistID)

            when {
                // Asset with parent playlist
                asset != null && assetPlaylist != null -> {
                    when (assetPlaylist.type) {
                        Type.MOVIE -> {
                            Log.d("SearchFragment", "movie")
                            val navDirections = ActionGlobalMoviesDetailFragment(asset, title, !fromDb)
                            // Unlock is required if either the asset or its parent playlist is
                            // protected.
                            val needToUnlock = asset.isProtected || assetPlaylist.isProtected
                            onNavigate(navDirections, needToUnlock)
                        }
                        else -> {
                            Log.d("SearchFragment", "channel")
                            val needToUnlock = asset.isProtected || assetPlaylist.isProtected
                            navigateToPlayer(asset, needToUnlock)
                        }
                    }
                }

                // Serie result
                else -> {
                    // Reached when there is no asset or it has no parent playlist; if the id is
                    // not a serie either, nothing happens.
                    SerieTO.getFromID(id)?.let { serie ->
                        Log.d("SearchFragment", "series")
                        val navDirections = ActionGlobalSerieEpisodesFragment(serie, title, shouldHideBackButtonInMode = !fromDb)
                        // Unlock is required if either the serie or its parent playlist is
                        // protected; a null flag or a missing parent counts as unprotected.
                        val needToUnlock = serie.isProtected == true || PlaylistTO.getFromID(serie.playlistID ?: "")?.isProtected == true
                        onNavigate(navDirections, needToUnlock)
                    }
                }
            }
        }
    }
}
