/*
 * Logs a debug line under the AssetsFragment tag reporting a failed TMDB movie request.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.util.Log

object TmdbFailedCallback : () -> Unit {
    override fun invoke() {
        Log.d("AssetsFragment", "movie tmdb failed")
    }
}
