/*
 * Records the playing asset as its series' current episode, and does nothing when the series
 * lookup returns null.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player

import com.example.iptvlibrary.TO.SerieTO

fun PlayerFragment.saveCurrentEpisodeToSerie() {
    val serie =
            SerieTO.getFromID(asset.serieID ?: "")
                    ?: return
    serie.currentEpisode = asset
    SerieTO.save(serie)
}
