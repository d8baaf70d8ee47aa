package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SerieTO
import listeners.SerieClickListener

/**
 * Handles clicks in series search results; a long click opens the options. Focus and move
 * events are ignored.
 */
class SeriesItemListener(
    val fragment: SearchFragment
) : SerieClickListener {

    /**
     * The options helper's open handler asks for the PIN first; a null isProtected counts as
     * unprotected.
     */
    override fun onSeriesClick(
        serie: SerieTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper?.onSeriesOpen(serie)
    }

    override fun onSeriesLongClick(
        serie: SerieTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper?.createSeriesOptions(serie, fragment.activity)
    }

    override fun setupSeriesPreview(serie: SerieTO, position: Int) {}
    override fun onMoveCanceled() {}
    override fun moveSerie(toPosition: Int) {}
}
