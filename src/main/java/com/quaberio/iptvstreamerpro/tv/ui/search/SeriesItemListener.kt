package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import listeners.SerieClickListener

/**
 * Handles clicks in series search results; a long click opens the options. Focus and move
 * events are ignored.
 */
class SeriesItemListener(
    val fragment: SearchFragment
) : SerieClickListener {

    /**
     * A null isProtected counts as unprotected. openSerieAction runs first, as an argument, before
     * requirePinThen is called.
     */
    override fun onSeriesClick(
        serie: SerieTO,
        position: Int
    ) {
        // a protected series asks for the PIN before it opens
        PINUtility.requirePinThen(
            fragment,
            serie.isProtected ?: false,
            fragment.openSerieAction(serie, fragment)
        )
    }

    override fun onSeriesLongClick(
        serie: SerieTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper.showSeriesOptions(serie, fragment.Y0())
    }

    override fun setupSeriesPreview(serie: SerieTO, position: Int) {}
    override fun onMoveCanceled() {}
    override fun moveSerie(toPosition: Int) {}
}
