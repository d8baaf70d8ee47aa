/*
 * Fills a movie preview card once TMDB movie data arrives. The movie is saved through the
 * fragment's view model, the overview, rating and info text are written into the binding, and the
 * poster is set up through MovieService. MovieService receives two lambdas: one loads a
 * full-resolution icon into the list row's channel image, and the other falls back to the
 * fragment's own icon loader. Failures inside either lambda are silently ignored, and any other
 * failure is printed.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.core.content.ContextCompat
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.tv.adapters.AssetsAdapter
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import app.binding.MoviePreviewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDataCallback(
    private val fragment: AssetsFragment,
    private val asset: AssetTO,
    private val binding: MoviePreviewBinding,
    private val holder: AssetsAdapter.MyViewHolder?
) : (TmdbMovie) -> Unit {
    override fun invoke(p1: TmdbMovie) {
        try {
            fragment.tMDBCallViewModel.saveMovie(asset, p1)
            binding.movieOverview.text = p1.overview
            // voteAverage is scaled by 10, so 7.5 becomes 75.0; a missing vote gives 0.0.
            ProgressIndicatorUtils.updateProgress(
                binding.rating,
                p1.voteAverage?.times(10.0) ?: 0.0,
                fragment.context
            )
            // The text is computed on the IO dispatcher but assigned on Main, because view
            // properties must be set on the UI thread.
            CoroutineScope(Dispatchers.IO).launch {
                val overView = p1.description
                // A year of 2010 gives "(2010)"; a year of 0 gives an empty string.
                val year = if (asset.year != 0) "(${asset.year})" else ""
                withContext(Dispatchers.Main) {
                    // An empty description falls back to the movie_edit_add string with the year
                    // inserted, which is null when the fragment has no context.
                    binding.movieInfos.text = overView.ifEmpty { fragment.context?.getString(R.string.movie_edit_add, year) }
                }
            }

            val context = fragment.context
            val drawable = if (context != null) {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_movie_padding
                )
            } else {
                null
            }
            MovieService.setupImage(
                p1,
                asset,
                binding.movieImage,
                fragment.requireContext(),
                drawable,
                { iconURL ->
                    try {
                        ImageDownloaderController.loadFullResImage(
                            fragment.context,
                            iconURL,
                            holder?.channelImg,
                            fragment.context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_movie
                                )
                            }
                        )
                    } catch (e: Exception) {
                    }
                },
                {
                    try {
                        fragment.loadIcon(asset, binding.movieImage, drawable)
                    } catch (e: Exception) {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
