/*
 * Loads a movie's TMDB poster into an ImageView with a fade-in, and fetches TMDB metadata for an
 * asset, copying rating, overview, id and JSON onto it. setupImage builds the poster URL and
 * downloads only when it differs from the asset's stored icon; on success it notifies the caller
 * on Main and saves the asset on IO. getTMDBData reuses JSON cached on the asset when present and
 * otherwise searches TMDB, while getTMDBDataFromMovieID looks up a known id. Neither lookup calls
 * AssetTO.save, so persisting those fields is left to the caller.
 */
package com.quaberio.iptvstreamerpro.shared.service

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MovieService {

    fun setupImage(movie: TmdbMovie, asset: AssetTO, imageView: ImageView, context: Context, placeholder: Drawable?, onImageLoaded: (String) -> Unit, onImageFailed: () -> Unit) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_animation)
        imageView.animation = animation

        CoroutineScope(Dispatchers.Main).launch {
            // The quality prefix plus posterURL forms the same string later stored in
            // asset.iconUrl, so the next call for this movie can compare against it directly.
            val urlWithQuality = TmdbUtils.ImageQuality.ORIGINAL.value + movie.posterURL

            // Only download when the poster differs from the icon already stored on the asset
            if (urlWithQuality != asset.iconUrl) {
                // When the URLs match, no download happens and neither callback runs.
                ImageDownloaderController.loadFullResImage(
                    context = context,
                    source = urlWithQuality,
                    target = imageView,
                    placeholder = placeholder,
                    thumbnailIcon = null,
                    onResourceReady = {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Both launches start independently, so the caller's callback and the
                            // asset save on IO have no fixed order.
                            onImageLoaded(urlWithQuality)
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            asset.iconUrl = urlWithQuality
                            AssetTO.save(asset)
                        }
                    },
                    onLoadFailed = {
                        CoroutineScope(Dispatchers.Main).launch {
                            onImageFailed()
                        }
                    }
                )
            }
        }
    }

    /**
     * Delegates with an empty loaded callback for callers that only care about failure.
     */
    fun setupImage(movie: TmdbMovie, asset: AssetTO, imageView: ImageView, context: Context, placeholder: Drawable?, onImageFailed: () -> Unit) {
        setupImage(movie, asset, imageView, context, placeholder, {
        }, onImageFailed)
    }

    fun getTMDBData(asset: AssetTO, onFailure: () -> Unit, onSuccess: (TmdbMovie) -> Unit) {

        // Cached branch: JSON stored by an earlier lookup is decoded on IO instead of querying
        // TMDB again.
        if (asset.tmdbData != null) {

            CoroutineScope(Dispatchers.IO).launch {
                val movie = TmdbMovie.decodeFromJson(asset.tmdbData ?: "")
                // A failed decode routes to onFailure rather than falling back to a search.
                if (movie != null)
                    withContext(Dispatchers.Main) {
                        onSuccess(movie)
                    }
                else
                    withContext(Dispatchers.Main) {
                        onFailure()
                    }
            }
        } else {
            TmdbUtils.search(TmdbUtils.Type.MOVIE, asset.name ?: "", asset.year, asset.id) { result ->
                if (result == null) {
                    onFailure()
                } else {
                    // A missing vote average is stored as 0.0.
                    asset.tmdbRating = result.voteAverage ?: 0.0f
                    asset.tmdbOverview = result.overview
                    asset.tmdbID = result.id
                    // Storing the JSON makes later getTMDBData calls for this asset take the
                    // cached branch.
                    asset.tmdbData = result.toJson()
                    onSuccess(result)
                }
            }
        }
    }

    fun getTMDBDataFromMovieID(
        asset: AssetTO,
        id: Int,
        onSuccess: (TmdbMovie) -> Unit,
        onFailure: () -> Unit
    ) {

        TmdbUtils.getFromMovieID(TmdbUtils.Type.MOVIE, id, asset.id) { movie ->
            if (movie == null) {
                onFailure()
                // Returns early so no asset fields are changed on a failed lookup.
                return@getFromMovieID
            }
            asset.tmdbRating = movie.voteAverage ?: 0.0f
            asset.tmdbOverview = movie.overview
            asset.tmdbID = movie.id
            asset.tmdbData =
                movie.toJson()
            onSuccess(movie)
        }
    }
}
