/*
 * Shows details for one TMDB title chosen by the navigation arguments and lets the user search the
 * local playlist for it. createDetailView inflates the binding, sets the transitions and turns the
 * watch button into a search button, then asks TmdbUtils for the title by id and fills in the
 * description, cast and poster when a movie comes back. startSearch counts the stored M3U items
 * and searches by title and type on an IO coroutine. It then switches to the main thread to hide
 * the progress view and either shows a dialog or opens the result list. onMovieLoaded opens the
 * title's TMDB web page instead.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.SearchTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.button.MaterialButton
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.ShowAllFragmentAction
import com.quaberio.iptvstreamerpro.SimpleWebViewFragmentAction
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import app.binding.DetailsFragmentBinding
import viewutils.ViewVisibilityUtils
import listeners.ThemeColors
import transitions.MotionTransition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every callback reaches the views through binding with null checks, because they can run after
 * the lookup or search has finished.
 */
class TMDBDetailFragment : TMDBAbstractFragment() {
    override fun getTitleText(): String? = args.title

    // Get the bundle arguments for this fragment
    private val args by navArgs<TMDBDetailFragmentArgs>()

    /**
     * The path is type, then id, then the requested title, so a movie with id 603 titled Matrix
     * gives themoviedb.org/movie/603-Matrix.
     */
    override fun onMovieLoaded(requestedTitle: String?, movie: TmdbMovie) {
        val tmdbType = if (args.isMovie) "movie" else "tv"
        val directTmdbURL = "https://www.themoviedb.org/$tmdbType/${movie.id}-$requestedTitle"
        navigateSafely(findNavController(), SimpleWebViewFragmentAction(directTmdbURL))
    }

    // -------------------- Initialization  --------------------
    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned before the apply block, so every later binding?. access, including
        // the lookup callback below, sees this inflation.
        binding = DetailsFragmentBinding.inflate(inflater, container)
        binding!!.apply{
            TmdbUtils.close()
            enterTransition = MotionTransition(0, true).apply {
                duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            exitTransition = MotionTransition(0, false).apply {
                duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            // The progress view starts hidden and is shown again only by startSearch.
            searchProgress?.let { ViewVisibilityUtils.hide(it) }
            tmdbIcon?.isLongClickable = false
            downloadButton?.let { ViewVisibilityUtils.hide(it) }

            // Init @see {TmdbAbstractFragment}
            initCommonViews()

            watchButton?.pointerIcon=null
            // The label follows isMovie, and the search icon is set only when the view really is a
            // MaterialButton, since the as? cast yields null otherwise.
            if (args.isMovie)
                watchButton?.setText(R.string.movie_search_db)
            else
                watchButton?.setText(R.string.serie_search_db)
            (watchButton as? MaterialButton)?.setIconResource(R.drawable.ic_search)
            watchButton?.setOnClickListener {
                startSearch()
            }
        }

        // Load movie details from TMDB
        TmdbUtils.getFromMovieID(if (args.isMovie) TmdbUtils.Type.MOVIE else TmdbUtils.Type.SERIE, args.tmdbId, "") { movie ->
            if (movie != null) {
                // The callback does nothing when movie is null, so the layout keeps its empty
                // state.
                bindMovie(args.title, movie)

                // Render the description differently for movies and series
                if (args.isMovie)
                    // Movies show their description, while series show their genre list in the
                    // same field.
                    binding?.description?.text = movie.description
                else
                    binding?.description?.text = movie.allGenres

                // A null or empty actor list leaves the cast section unfilled.
                if (!movie.actors.isNullOrEmpty()) {
                    showCast(movie.actors ?: arrayListOf())
                }
                // Loading poster image in detail
                val placeHolder=if(args.isMovie) R.drawable.ic_movie_padding else R.drawable.ic_series_padding
                // The poster URL is the ORIGINAL quality prefix followed by posterURL, and the
                // placeholder is null when there is no context.
                binding?.posterImage?.let { imageView ->
                    ImageDownloaderController.loadFullResImage(context, TmdbUtils.ImageQuality.ORIGINAL.value + movie.posterURL, imageView,
                        context?.let { ThemeColors.CompatDrawableLoader.getDrawable(it, placeHolder) }, null, {
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        })
                }
            }
        }
        // The !! needs binding to still be set here, which holds because it was assigned at the
        // start of this method.
        return binding!!.rootView
    }

    /**
     * Left empty, because the details are bound in the lookup callback inside createDetailView.
     */
    override fun onDetailsReady() {
        // Nothing to do here
    }

    companion object {
        const val DEFAULT_VALUE=0
        /**
         * As an extension declared in the companion, it reads args and binding from the fragment
         * it is called on.
         */
        fun TMDBDetailFragment.startSearch(){
            binding?.searchProgress?.let { ViewVisibilityUtils.show(it) }
            CoroutineScope(Dispatchers.IO).launch {
                // A count of zero means there are no playlist items at all, so the user is shown
                // how to add a provider instead of a search result.
                val itemsCount=M3uFileTO.getCount()
                if(itemsCount==0){
                    CoroutineScope(Dispatchers.Main).launch {
                        binding?.searchProgress?.let { ViewVisibilityUtils.hide(it) }
                        activity?.apply{
                            MaterialDialogsCreator.createDialog(this,getString(R.string.no_content_no_item_found),
                                getString(R.string.m3u_providers_howtoadd),getString(R.string.global_ok)).show()
                        }
                    }
                }else {
                    val dbType=if(args.isMovie)SearchTO.SearchFilter.SearchType.MOVIES else SearchTO.SearchFilter.SearchType.SERIES
                    val resultObj=SearchTO.search(SearchTO.SearchFilter(args.title,dbType))
                    // The filter type maps to its result key, MOVIES to MOVIE and anything else to
                    // SERIES, and a missing key counts as an empty list.
                    val correctObject=if(dbType== SearchTO.SearchFilter.SearchType.MOVIES) SearchTO.ResultType.MOVIE else SearchTO.ResultType.SERIES
                    if ((resultObj[correctObject]?: arrayListOf()).isEmpty()) {
                        val messageRessource = if (args.isMovie) R.string.movie_search_notfound else R.string.serie_search_notfound

                        CoroutineScope(Dispatchers.Main).launch {
                            binding?.searchProgress?.let { ViewVisibilityUtils.hide(it) }
                            activity?.apply{
                                MaterialDialogsCreator.createDialog(this,getString(R.string.no_content_no_item_found),
                                    getString(messageRessource),getString(R.string.global_ok)).show()
                            }
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            binding?.searchProgress?.let { ViewVisibilityUtils.hide(it) }
                            val action = ShowAllFragmentAction(correctObject,(resultObj[correctObject]?: arrayListOf()).toTypedArray())
                            // isAdded is checked because the search can finish after the fragment
                            // has been detached, when findNavController would fail.
                            if (isAdded) navigateSafely(findNavController(),action)
                        }
                    }
                }
            }
        }
    }

}
