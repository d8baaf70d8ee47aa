/*
 * Shows a movie's detail screen from the navigation arguments. createDetailView inflates the
 * binding, sets the enter and exit transitions, loads the poster, hides some actor slots, and
 * wires the download and watch buttons. It then asks MovieService for TMDB data, and the callbacks
 * fill in the rating, description, cast and poster. The fragment also listens to
 * VideoDownloadManager and shows events for its own movie on the download button. onDestroyView
 * clears both the binding and the listener, so later callbacks find a null binding and change
 * nothing. Both lateinit fields must be assigned before createDetailView runs.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DetailsFragmentBinding
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.SimpleWebViewFragmentAction
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.shared.videodownloader.DownloadButtonBinder
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import listeners.ThemeColors
import transitions.MotionTransition
import viewutils.ViewVisibilityUtils

class MoviesDetailFragment : MoviesDetailBaseFragment(), VideoDownloadManager.DownloadListener {
    /**
     * It is read in createDetailView and onDestroyView, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoDownloadManager: VideoDownloadManager
    /**
     * It binds the download button to the asset in createDetailView, so it must also be assigned
     * before that call.
     */
    lateinit var videoDownloadUtils: DownloadButtonBinder

    val args: MoviesDetailFragmentArgs by navArgs()

    override fun getTitleText(): String? {
        return args.movieName
    }

    /**
     * Returns the shouldHideBackButtonInMode argument unchanged, which is false when the bundle
     * lacks it.
     */
    override fun usesBackArrowIcon(): Boolean {
        return args.shouldHideBackButtonInMode
    }

    /**
     * Sends the movie from the arguments to the TMDB search destination as its asset argument.
     */
    override fun onDetailsReady() {
        val asset = args.movie
        val directions: NavDirections =
            MoviesDetailToTmdbSearchDirections(asset)
        navigateSafely(findNavController(), directions)
    }

    override fun onMovieLoaded(name: String?, movie: TmdbMovie) {
        // The id and name are appended as they are, so id 603 with name "Matrix" gives
        // .../movie/603-Matrix.
        val url = "https://www.themoviedb.org/movie/" + movie.id + "-" + name
        val action: NavDirections = SimpleWebViewFragmentAction(url)
        navigateSafely(findNavController(), action)
    }

    @SuppressLint("SetTextI18n")
    override fun createDetailView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DetailsFragmentBinding.inflate(inflater, container)
        TmdbUtils.close()
        var assetTO = args.movie
        // the configured duration is applied to the transitions
        val transition = MotionTransition(0, true)
        transition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        enterTransition = transition
        val exitTransition = MotionTransition(0, false)
        exitTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        this.exitTransition = exitTransition

        loadImage(
            assetTO.iconUrl,
            binding?.posterImage,
            context?.let { ThemeColors.CompatDrawableLoader.load(it, R.drawable.ic_movie_padding) }
        )
        // Hides the views with ids actor1 up to actor(5 − n), where n comes from
        // calculateNoOfActors at 112f. For example, n = 2 hides actor1 to actor3, and n of 5 or
        // more makes the range empty so nothing is hidden. A view that isn't found is skipped.
        for (i in 1..5 - (Utility.calculateNoOfActors(context, 112f))) {
            var viewIdString = "actor"
            viewIdString += i
            val element = binding?.scrollView?.let {
                val elementId = resources.getIdentifier(viewIdString, "id", activity?.packageName)
                it.findViewById<View>(elementId)
            }
            if (element != null) {
                ViewVisibilityUtils.hide(element)
            }
        }

        // bindingOnDownload Listener
        videoDownloadManager.listener = this
        // The listener is registered first so that download events reach the callbacks below. The
        // button is bound only when the layout has a download button.
        binding?.downloadButton?.let {
            videoDownloadUtils.bindButton(
                assetTO, it, activity,
                screenSplitViewModel, revenueCatViewModel
            )
        }

        // Mode 0 makes MoviesDetailClickListener start PlayerActivity with this asset and the
        // fragment's activity.
        binding?.watchButton?.setOnClickListener(
            MoviesDetailClickListener(
                this,
                0,
                assetTO
            )
        )


        // A positive year becomes a suffix such as ". 2010", and a year of 0 or below adds
        // nothing.
        val year = if (assetTO.year > 0) ". " + assetTO.year else ""
        binding?.description?.text =
            getContext()?.getString(R.string.movie_edit_add, "") + year



        initCommonViews()

        // finalAssetTO is the value that the TMDB callbacks below capture.
        assetTO = args.movie
        val finalAssetTO = assetTO
        // There are two callbacks. The first shows the rating and overview already stored on the
        // asset. The second receives a TmdbMovie and fills in the description, cast and poster,
        // then binds the movie. Both do nothing once the fragment has no context.
        MovieService.getTMDBData(assetTO, {
            if (context != null) {
                showRating(
                    finalAssetTO.tmdbRating,
                    finalAssetTO.tmdbOverview ?: ""
                )
            }
        }) { movie1: TmdbMovie ->
            if (context != null) {
                binding?.description?.text = movie1.description
                showCast(movie1.actors ?: ArrayList())
                // setupImage gets two callbacks: one switches the poster to CENTER_CROP, and the
                // other reloads the asset's own icon URL with the placeholder.
                binding?.posterImage?.let { posterImage ->
                    MovieService.setupImage(
                        movie1,
                        finalAssetTO,
                        posterImage,
                        requireContext(),
                        context?.let {
                            ThemeColors.CompatDrawableLoader.load(it, R.drawable.ic_movie_padding)
                        },
                        {
                            posterImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        },
                        {
                            loadImage(
                                finalAssetTO.iconUrl,
                                posterImage,
                                context?.let {
                                    ThemeColors.CompatDrawableLoader.load(it, R.drawable.ic_movie_padding)
                                }
                            )
                        }
                    )
                }

                bindMovie(finalAssetTO.name, movie1)
            }
        }
        // binding was assigned at the start of this method, so the non-null assertion holds here.
        return binding!!.scrollView
    }


    /**
     * Clearing binding lets late TMDB or download callbacks fall through their safe calls.
     * Unregistering the listener stops download events from reaching this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        videoDownloadManager.listener = null
    }

    override fun onDownloadStarted(movie: AssetTO) {
        // Only events whose movie id matches this screen's movie change the button.
        if (args.movie.id == movie.id) {
            binding?.downloadButton?.state = DownloadButton.State.Downloading
        }
    }

    override fun onDownloadFinished(movie: AssetTO) {
        if (args.movie.id == movie.id) {
            binding?.downloadButton?.state = DownloadButton.State.Completed
        }
    }

    override fun onDownloadError(movie: AssetTO) {
        if (args.movie.id == movie.id) {
            binding?.downloadButton?.state = DownloadButton.State.Error
        }
    }

    /**
     * Cancel events leave the button as it is.
     */
    override fun onCancelled(movie: AssetTO) {
    }

    override fun onProgressChanged(progress: Float, movie: AssetTO) {
        if (args.movie.id == movie.id) {
            // Progress is scaled by 100 and truncated, so 0.456 becomes 45.
            binding?.downloadButton?.setDownloadProgress((progress * 100).toInt())
        }
    }

    /**
     * Delete events leave the button unchanged.
     */
    override fun onDeleted(movie: AssetTO) {
    }

    override fun onAddedToQueue(movie: AssetTO) {
        if (args.movie.id == movie.id) {
            binding?.downloadButton?.state = DownloadButton.State.Waiting
        }
    }
}
