/*
 * Counts a playlist's children on the IO dispatcher. Series playlists count series and all other
 * types count assets. The query runs while holding the mutex from RequestQueue, so such queries
 * run one at a time. The result, possibly null, reaches the callback on that background coroutine.
 */
package com.quaberio.iptvstreamerpro.shared

import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.RequestQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object PlaylistController : RequestQueue() {

    fun getChildrenCount(playlist: PlaylistTO, function: (Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // The lock is released before the callback runs
            mutex.lock()
            val id = playlist.id
            val l = if (playlist.type == PlaylistTO.Type.SERIES)
                PlaylistTO.getSeriesCount(id)
            else
                PlaylistTO.getAssetsCount(id)
            mutex.unlock()
            function(l)
        }.also { cleanJobs() }
    }
}
