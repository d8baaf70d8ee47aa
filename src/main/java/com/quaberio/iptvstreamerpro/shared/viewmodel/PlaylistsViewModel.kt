/*
 * Holds the playlist screen state: the chosen content type and the loaded playlist list, both
 * exposed read-only as LiveData. refreshPlaylists queries PlaylistTO for the requested type on an
 * IO coroutine, then publishes the result on the main thread before calling back.
 * refreshCurrentPlaylists forces that reload for the stored type. Companion helpers forward edits
 * to PlaylistsService and run their completion callbacks on the main dispatcher.
 */
package com.quaberio.iptvstreamerpro.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.shared.service.PlaylistsService
import com.example.iptvlibrary.xtream.XtreamLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistsViewModel : ViewModel() {

    enum class ShowType { LIVE, MOVIES, SERIES, FAVORITES }

    private val _showType = MutableLiveData<ShowType>()
    val showType: LiveData<ShowType> = _showType

    private val _playlists = MutableLiveData<java.util.ArrayList<PlaylistTO>>()
    val playlists: LiveData<java.util.ArrayList<PlaylistTO>> = _playlists

    init {
        // Initialize with default values
        _showType.value = ShowType.LIVE
        // Starting with an empty list means the first unforced refreshPlaylists call performs a
        // load.
        _playlists.value = ArrayList()
    }

    fun setShowType(showType: ShowType) {
        _showType.value = showType
    }

    fun refreshPlaylists(showType: ShowType, force: Boolean, callback: () -> Unit) {
        val currentPlaylists = _playlists.value
        // Only an existing, empty list triggers a reload unless forced
        if (!(currentPlaylists != null && currentPlaylists.isEmpty()) && !force) {
            // With a null or non-empty list and no force, nothing loads and the callback runs at
            // once on the caller's thread; e.g. after LIVE loads 5 items, refreshPlaylists(MOVIES,
            // false) keeps those 5.
            callback()
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val newPlaylists = when (showType) {
                ShowType.LIVE -> PlaylistTO.showActiveLivePlaylist()
                ShowType.SERIES -> PlaylistTO.showActiveSeriePlaylist()
                ShowType.MOVIES -> PlaylistTO.showActiveMoviePlaylist()
                ShowType.FAVORITES -> PlaylistTO.getAllFavorites()
            }

            // LiveData.value may only be set on the main thread, and the callback runs only after
            // the new list is published.
            withContext(Dispatchers.Main) {
                _playlists.value = newPlaylists
                callback()
            }
        }
    }

    fun refreshCurrentPlaylists(callback: () -> Unit) {
        // Reloading is always forced here, so a type change plus this call replaces a non-empty
        // list.
        val currentType = _showType.value ?: ShowType.LIVE
        refreshPlaylists(currentType, true, callback)
    }

    companion object {
        fun addToFav(
    playlists: java.util.ArrayList<PlaylistTO>,
    onComplete: () -> Unit
) {
    PlaylistsService.addToFavorites(playlists) {
        // The helpers below post their completions to Dispatchers.Main, so callers can touch UI in
        // them whatever thread the service callback arrives on.
        CoroutineScope(Dispatchers.Main).launch {
            onComplete()
        }
    }
}


fun deletePlaylist(
    playlist: PlaylistTO,
    playlists: java.util.ArrayList<PlaylistTO>,
    onComplete: () -> Unit
) {
    PlaylistsService.deletePlaylist(playlist, playlists) {
        CoroutineScope(Dispatchers.Main).launch {
            onComplete()
        }
    }
}


fun deletePlaylists(
    allPlaylists: java.util.ArrayList<PlaylistTO>,
    playlists: List<PlaylistTO>,
    onComplete: () -> Unit
) {
    PlaylistsService.deletePlaylists(allPlaylists, playlists) {
        CoroutineScope(Dispatchers.Main).launch {
            onComplete()
        }
    }
}


fun duplicate(
    playlist: PlaylistTO,
    onDuplicated: (PlaylistTO?) -> Unit
) {
    PlaylistsService.duplicatePlaylist(playlist) { duplicated ->
        CoroutineScope(Dispatchers.Main).launch {
            // A null result from the service is passed through unchanged.
            onDuplicated(duplicated)
        }
    }
}


fun update(
    playlist: PlaylistTO,
    logger: XtreamLogger,
    onSuccess: () -> Unit,
    onError: () -> Unit
) {
    // The success and error callbacks are wrapped separately, each posted to the main dispatcher.
    PlaylistsService.updatePlaylist(
        playlist,
        logger,
        {
            CoroutineScope(Dispatchers.Main).launch {
                onSuccess()
            }
        },
        {
            CoroutineScope(Dispatchers.Main).launch {
                onError()
            }
        }
    )
}
    }
}
