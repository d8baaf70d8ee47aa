/*
 * Executes with the SeriesListFragment as receiver, so context and getTMDBData resolve on the
 * fragment. The panel is first filled from the stored series, then getTMDBData is called with the
 * same binding, series and position, even when filling the panel threw an Exception.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import app.binding.MoviePreviewBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fills the series preview panel and then fetches the TMDB data.
 */
internal class SeriesPreviewSetup(
    private val fragment: SeriesListFragment,
    private val binding: MoviePreviewBinding,
    private val serie: SerieTO,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Démarrer avec la couverture actuelle
            try {
                // tmdbRating is scaled by 10 before display, e.g. a rating of 7.5 gives 75.0 for
                // the progress indicator.
                ProgressIndicatorUtils.updateProgress(binding.rating, serie.tmdbRating.toDouble() * 10, context)
                val errorDrawable = context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_series_padding)
                }
                @Suppress("SetTextI18n")
                binding.movieOverview.text = (serie.tmdbOverview ?: "").ifEmpty {
                    context?.getString(R.string.channel_overview_empty)
                }
                ImageDownloaderController.loadFullResImage(context, serie.iconUrl, binding.movieImage, errorDrawable)
                binding.movieInfos.text = context?.getString(R.string.global_series)
            } catch (e: Exception) {
            }

            // Fetch TMDB data
            getTMDBData(binding, serie, position)
        }
    }
}
