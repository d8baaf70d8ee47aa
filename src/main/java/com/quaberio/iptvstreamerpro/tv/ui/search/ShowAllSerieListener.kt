/*
 * Handles series clicks on the show-all screen. Both click kinds first store the row position on
 * the fragment. A plain click passes the series' protection flag and an open action to
 * PINUtility.requirePinThen. A long click shows the fragment helper's series options dialog. The
 * move, cancel and preview callbacks do nothing here.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.utils.PINUtility
import listeners.SerieClickListener

class ShowAllSerieListener(val fragment: ShowAllFragment): SerieClickListener {

    //region SerieClickListener implementation
    override fun onSeriesClick(serie: SerieTO, position: Int) {
        // Stored before the PIN step so that the fragment keeps the clicked row.
        fragment.clickedPosition = position
        // A null isProtected flag is treated as false.
        PINUtility.requirePinThen(
            fragment,
            serie.isProtected ?: false,
            ShowAllFragment.OpenSerieAction(serie, fragment)
        )
    }

    override fun onSeriesLongClick(serie: SerieTO, position: Int) {
        fragment.clickedPosition = position
        fragment.searchItemOptionsHelper.createSeriesOptions(serie, fragment.activity)
    }

    /**
     * Reordering and previews are not handled on this screen.
     */
    override fun moveSerie(toPosition: Int) {
        //ignored in this screen
    }

    override fun onMoveCanceled() {
        //ignored in this screen
    }

    override fun setupSeriesPreview(serie: SerieTO, position: Int) {
        //ignored in this screen
    }
    //endregion
}
