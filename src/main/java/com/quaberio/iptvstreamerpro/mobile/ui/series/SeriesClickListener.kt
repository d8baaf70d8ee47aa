/*
 * Handles a click in one of three ways chosen by kind, casting primary and extra to the types that
 * kind expects. Kind 0 plays the serie's current or first episode, kind 1 passes a movie trailer
 * key to a callback, and any other value hides the soft keyboard.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import android.app.Activity
import android.view.View
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity

class SeriesClickListener(
    val primary: Any, val kind: Int, val extra: Any?
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = primary as SerieEpisodesFragment
                val serie = extra as SerieTO

                // The stored serie's currentEpisode replaces the passed one. If nothing is stored
                // it becomes null, and playback falls back to the first loaded asset.
                serie.currentEpisode = SerieTO.getFromID(serie.id)?.currentEpisode

                val asset = if (serie.currentEpisode == null) {
                    try {
                        SerieTO.loadAssets(serie.id)[0]
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    serie.currentEpisode
                }
                if (asset != null) {
                    PlayerActivity.startPlayer(asset, fragment.activity)
                } else {
                    fragment.showMessage(fragment.context?.getString(R.string.series_episodes_empty))
                }
            }
            1 -> (primary as TmdbMovie).trailer?.getKey()?.let(extra as (String) -> Unit)
            else -> (primary as SoftKeyboardUtils).hideSoftKeyboard(extra as Activity)
        }
    }
}
