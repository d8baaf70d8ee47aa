/*
 * Provides series helpers that load a poster image, fetch TMDB metadata, delete a series and count
 * newly downloaded episodes, reporting results through callbacks. getTMDBData and
 * getTMDBDataFromMovieID copy a TmdbMovie's rating, overview, id and JSON into the given SerieTO.
 * setupImage builds a poster URL from such a movie and stores it on the SerieTO once the image
 * loads. setupImage, delete and update start their own CoroutineScope, so that work is not tied to
 * the caller's lifecycle.
 */
package com.quaberio.iptvstreamerpro.shared.service

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.example.iptvlibrary.xtream.XtreamController
import com.quaberio.iptvstreamerpro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SeriesService {
    private const val TAG = "SeriesController"

    fun setupImage(
        movie: TmdbMovie,
        serieTO: SerieTO,
        iconView: ImageView,
        context: Context,
        placeholder: Drawable?,
        onImageLoaded: (String) -> Unit = {},
        onImageFailed: () -> Unit = {}
    ) {
        val figeInAnima = AnimationUtils.loadAnimation(context, R.anim.fade_in_animation)
        iconView.animation = figeInAnima

        CoroutineScope(Dispatchers.Main).launch {
            val fullIconUrl =
                TmdbUtils.ImageQuality.ORIGINAL.value + movie.posterURL
            // When the stored iconUrl already equals the built URL, nothing is loaded and neither
            // callback fires.
            if (fullIconUrl != serieTO.iconUrl) {
                ImageDownloaderController.loadFullResImage(
                    context,
                    fullIconUrl,
                    iconView,
                    placeholder,
                    null,
                    {
                        // The caller is notified on Main while the save runs separately on IO, so
                        // onImageLoaded may run before iconUrl is persisted.
                        CoroutineScope(Dispatchers.Main).launch {
                            onImageLoaded(fullIconUrl)
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            serieTO.iconUrl = fullIconUrl
                            SerieTO.save(serieTO)
                        }
                    },
                    {
                        CoroutineScope(Dispatchers.Main).launch {
                            onImageFailed()
                        }
                    }
                )
            }
        }
    }

    fun delete(serie: SerieTO, series : ArrayList<SerieTO>, onComplete: ()-> Unit){
        CoroutineScope(Dispatchers.IO).launch {
            SerieTO.deleteSerie(serie.id)
            // An IndexOutOfBoundsException from updateSort is swallowed, and the finally block
            // still calls onComplete, which runs on the IO dispatcher.
            try {
                SerieTO.updateSort(series)
            }
            catch (e : IndexOutOfBoundsException){

            }
            finally {
                onComplete()
            }
        }
    }

    fun getTMDBData(serieTO: SerieTO, onFailure: () -> Unit, onData: (movie : TmdbMovie)-> Unit){
        Log.d(TAG, serieTO.tmdbID.toString())
        // Cached JSON takes priority over a search, and a stored string that fails to decode calls
        // onFailure without searching again.
        if(serieTO.tmdbData != null){
            val movie = TmdbMovie.decodeFromJson(serieTO.tmdbData ?: "")
            if(movie != null){
                onData(movie)
            }
            else{
                onFailure()
            }
        }
        else{
            TmdbUtils.search(
                TmdbUtils.Type.SERIE,
                serieTO.name ?: "",
                0,
                serieTO.id
            ) { movie ->
                if (movie == null) {
                    onFailure()
                } else {
                    // A missing voteAverage is stored as 0. The fields are only set on the passed
                    // object, and no save call is made here.
                    val tmdbRating = movie.voteAverage ?: 0f
                    serieTO.tmdbRating = tmdbRating
                    serieTO.tmdbOverview = movie.overview
                    serieTO.tmdbID = movie.id
                    serieTO.tmdbData = movie.toJson()
                    onData(movie)
                }
            }
        }
    }

    fun getTMDBDataFromMovieID(serie: SerieTO, movieID: Int, onSuccess : (movie: TmdbMovie) -> Unit, onError : ()-> Unit){
        // The series is looked up by an explicit TMDB id, and on success the same fields are
        // overwritten with the new result.
        TmdbUtils.getFromMovieID(TmdbUtils.Type.SERIE, movieID, serie.id){ movie ->
            if(movie == null){
                onError()
            }
            else{
                val tmdbRating = movie.voteAverage ?: 0f
                serie.tmdbRating = tmdbRating
                serie.tmdbOverview = movie.overview
                serie.tmdbID = movie.id
                serie.tmdbData = movie.toJson()
                onSuccess(movie)
            }
        }
    }

    fun update(serie: SerieTO, onComplete: (counter:Int)-> Unit){
        CoroutineScope(Dispatchers.IO).launch {

            // The episode count is taken before the download, so the difference gives the number
            // of new episodes.
            val count = SerieTO.loadAssets(serie.id).size
            val bgSerieTO = SerieTO.getFromID(serie.id)
            // If no series is found for the id, onComplete is never called.
            if (bgSerieTO != null) {
                XtreamController.downloadSeriesEpisodes(bgSerieTO){ total, ex ->
                    var counter = 0
                    if(ex == null){
                        // number of episodes added by the download
                        counter = (total ?: 0) - count
                        // For example, 40 stored and a total of 43 gives 3, while a total of 38
                        // gives -2, which becomes 0. A download error also reports 0.
                        if(counter < 1){
                            counter = 0
                        }
                    }
                    onComplete(counter)
                }
            }
        }
    }

}
