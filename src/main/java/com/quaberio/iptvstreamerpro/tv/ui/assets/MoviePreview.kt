/*
 * Fills a movie preview card with rating, image, overview and year text, then asks for TMDB data
 * for the same binding and position.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import app.binding.MoviePreviewBinding
import listeners.ThemeColors

internal fun AssetsFragment.updateMoviePreview(
    asset: AssetTO,
    binding: MoviePreviewBinding,
    position: Int
) {
    try {
        // Scales the rating by ten, so 7.3 becomes 73.0.
        ProgressIndicatorUtils.updateProgress(binding.rating, asset.tmdbRating.toDouble() * 10, context)
        loadIcon(
            asset, binding.movieImage, context?.let {
                ThemeColors.CompatDrawableLoader.load(
                    it,
                    R.drawable.ic_movie_padding
                )
            })
        binding.movieOverview.text =
            asset.tmdbOverview.let { if (it.isNullOrEmpty()) context?.getString(R.string.channel_overview_empty) else it }
        try {
            // A year of 0 gives an empty string; 2010 gives "(2010)".
            val year = if (asset.year != 0) "(${asset.year})" else ""
            binding.movieInfos.text =
                context?.getString(R.string.movie_edit_add, year)
        } catch (_: Exception) {
        }
    } catch (_: Exception) {
    }
    // Outside both try blocks, so it runs even when filling the card fails.
    getTMDBData(binding, asset, position)
}
