package com.quaberio.iptvstreamerpro.tv.ui.series

import android.util.Log

/** callback for failed tmdb series info lookup.
 */
internal object SeriesListFragmentGetTMDBData2 : () -> Unit {

    /**
     * Failure is only logged at debug level; no view is changed.
     */
    override fun invoke() {
        Log.d("SeriesListFragment", "movie tmdb failed")
    }
}
