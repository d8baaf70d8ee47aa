/*
 * Fills a preview binding once TMDB data for a serie arrives: the data is stored through the view
 * model, the overview, rating and info text are set, and poster loading is handed to SeriesService
 * with success and failure fallbacks. The rating indicator gets the vote average times ten, so 7.5
 * becomes 75.0, or 0.0 when there is none. Any exception from these steps is swallowed, so a
 * partial update can remain.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import app.binding.MoviePreviewBinding
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.quaberio.iptvstreamerpro.tv.adapters.SeriesAdapter
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ThemeColors

/** callback for successful tmdb serie fetch.
 */
internal class SeriesListFragmentGetTMDBData1(
    private val fragment: SeriesListFragment,
    private val serie: SerieTO,
    private val binding: MoviePreviewBinding,
    private val holder: SeriesAdapter.MyViewHolder?,
) : (TmdbMovie) -> Unit {

    override fun invoke(tmdbInfos: TmdbMovie) {
        try {
            fragment.tMDBCallViewModel.storeMovie(serie, tmdbInfos)
            binding.movieOverview.text = tmdbInfos.overview
            ProgressIndicatorUtils.updateProgress(binding.rating, tmdbInfos.voteAverage?.times(10.0) ?: 0.0, fragment.context)

            // The description is read on a background dispatcher and the text is set back on the
            // main thread. This launch uses a new scope that is not tied to the fragment's
            // lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                val description = tmdbInfos.description
                withContext(Dispatchers.Main) {
                    // Falls back to the generic series label when TMDB has no description
                    var text: String? = description
                    if (description.isEmpty()) {
                        text = fragment.context?.getString(R.string.global_series)
                    }

                    binding.movieInfos.text = text
                }
            }

            val placeHolderIcon = fragment.context?.let { ThemeColors.CompatDrawableLoader.load(it, R.drawable.ic_series_padding) }

            SeriesService.setupImage(
                movie = tmdbInfos,
                serieTO = serie,
                iconView = binding.movieImage,
                context = fragment.requireContext(),
                placeholder = placeHolderIcon,
                onImageLoaded = { imageUrl ->
                    try {
                        // On success the full-resolution image is sent to the row holder's image
                        // view, not to the preview image.
                        ImageDownloaderController.loadFullResImage(fragment.context, imageUrl, holder?.serieImage, placeHolderIcon)
                    } catch (_: Exception) {
                    }
                },
                onImageFailed = {
                    try {
                        // On failure the serie's own icon URL is loaded into the preview image
                        // instead.
                        ImageDownloaderController.loadFullResImage(fragment.context, serie.iconUrl, binding.movieImage, placeHolderIcon)
                    } catch (_: Exception) {
                    }
                },
            )

        } catch (_: Exception) {}
    }
}
