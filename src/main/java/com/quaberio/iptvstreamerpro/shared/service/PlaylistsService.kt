/*
 * Runs playlist storage and reload work on a new IO-dispatcher coroutine per call and returns at
 * once. Results come back through the given callbacks, which run on that IO thread rather than the
 * caller's.
 */
package com.quaberio.iptvstreamerpro.shared.service

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.xtream.XtreamController
import com.example.iptvlibrary.xtream.XtreamLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PlaylistsService {

    fun addToFavorites(playlists: ArrayList<PlaylistTO>, onDone: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val maxSortAllFavorite = PlaylistTO.getMaxSortAllFavorite()
            PlaylistTO.addToFavorite(playlists, maxSortAllFavorite)
            onDone()
        }
    }

    fun deletePlaylist(playlist: PlaylistTO, remaining: ArrayList<PlaylistTO>, onDone: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            PlaylistTO.deletePlaylist(playlist.id)
            // Re-sort the remaining playlists; the callback runs either way
            try { PlaylistTO.updateSort(remaining) } catch (_: IndexOutOfBoundsException) {} finally { onDone() }
        }
    }

    fun deletePlaylists(toDelete: ArrayList<PlaylistTO>, playlists: List<PlaylistTO>, onDone: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Deletes run one after another; the re-sort then uses the caller's playlists list as
            // passed.
            toDelete.forEach { PlaylistTO.deletePlaylist(it.id) }
            try { PlaylistTO.updateSort(playlists) } catch (_: IndexOutOfBoundsException) {} finally { onDone() }
        }
    }

    fun duplicatePlaylist(playlist: PlaylistTO, onResult: (PlaylistTO?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = PlaylistTO.addToFavorite(arrayListOf(playlist), PlaylistTO.getMaxSortAllFavorite())
            // Only the indexing is guarded: an empty result gives null, but an exception thrown by
            // addToFavorite itself ends the coroutine before onResult runs.
            val duplicated = try { result[0] } catch (e: Exception) { null }
            onResult(duplicated)
        }
    }

    fun updatePlaylist(
        playlist: PlaylistTO,
        xtreamLogger: XtreamLogger,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // A new controller is built for each call. The callback's first argument is ignored,
            // and success means no error was passed.
            XtreamController(xtreamLogger).reloadPlaylist(playlist) { _, e ->
                if (e == null) onSuccess() else onFailure()
            }
        }
    }
}
