package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import listeners.SerieClickListener

/**
 * Handles clicks in series search results. Focus, empty and position events are ignored.
 */
class SeriesItemListener(
    val fragment: SearchFragment
) : SerieClickListener {

    /**
     * A null isProtected counts as unprotected. openSerieAction runs first, as an argument, before
     * requirePinThen is called.
     */
    override fun onSerieClick(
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

    override fun onSerieOptionsClick(
        serie: SerieTO,
        position: Int
    ) {
        fragment.searchItemOptionsHelper.showSeriesOptions(serie, fragment.Y0())
    }

    override fun onSerieFocus(serie: SerieTO, position: Int) {}
    override fun onEmptyAction() {}
    override fun onPositionChanged(position: Int) {}
}
