/*
 * Shows the detail screen for the movie asset passed in the navigation arguments. It fills the
 * poster, rating, overview, trailer button and actor list from the TMDB movie that the
 * activity-scoped view model emits for the asset's id. When the emitted movie is null, it falls
 * back to the asset's own overview and rating. The watch button opens the global player for pro
 * users and the pro-version screen for everyone else. Every view access goes through the binding,
 * which exists only between onCreateView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.Utility
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.MovieDetailsBinder
import com.quaberio.iptvstreamerpro.tv.utils.MovieOverviewClickListener
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import app.binding.MovieFragmentBinding
import extensions.hide
import extensions.show
import viewmodels.TMDBCallViewModel

class MovieFragment : Fragment() {

    private val args: MovieFragmentArgs by navArgs()
    private val tMDBCallViewModel: TMDBCallViewModel by activityViewModels()
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    /**
     * Set once in onCreateView and shared by loadPosterImage and MovieService.setupImage. It stays
     * null when the fragment has no context.
     */
    private var placeHolder: Drawable? = null
    private var _binding: MovieFragmentBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so any callback that touches views must run
     * only while the view exists.
     */
    private val binding get() = _binding!!



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = MovieFragmentBinding.inflate(inflater, container)
        val root = binding.root
        (activity as? TvActivity)?.apply {
            setFragmentTitle(args.asset.name ?: "")
        }

        (activity as? TvActivity)?.setBackgroundImage(R.color.tv_movie_details_bg)

        val videoPlaceHolder = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_movie_padding) }
        placeHolder = videoPlaceHolder
        
        val episodesButton = binding.episodesButton
        // The episodes button is always hidden on this screen.
        episodesButton.hide()

        val watchButton = binding.watchButton
        // Gives the watch button initial D-pad focus.
        watchButton.requestFocus()
        val onfocus = View.OnFocusChangeListener { _, hasFocus ->
            FocusStyles.applyFocusStyle(context, binding.watchButton, hasFocus, binding.watchButtonText, binding.watchButtonIcon)
            val colorRes = if (hasFocus) R.color.tv_card_text_selected else R.color.tv_card_text_unselected
            // Without a context the focus style is still applied, but the subtitle colour is left
            // unchanged.
            val color = context?.getColor(colorRes) ?: return@OnFocusChangeListener
            binding.watchButtonTextSubs.setTextColor(color)
        }
        watchButton.setOnFocusChangeListener(onfocus)
        val onfocus2 = View.OnFocusChangeListener { _, hasFocus ->
            FocusStyles.applyFocusStyle(context, binding.trailerButton, hasFocus, binding.trailerButtonText)
        }
        binding.trailerButton.setOnFocusChangeListener(onfocus2)

        // load existing data
        loadPosterImage()
        
        // A local function so it can be passed as a function reference to
        // MovieService.getTMDBData.
        fun saveMovieData(movie: TmdbMovie) {
            tMDBCallViewModel.saveMovie(args.asset, movie)
        }

        // Startup call
        if (args.isFromSearch) {
            // For search results, the stored movie is loaded first. A fresh TMDB fetch then hands
            // its result to saveMovieData, which stores it against args.asset.
            tMDBCallViewModel.loadMovie(args.asset)
            MovieService.getTMDBData(args.asset, {}, ::saveMovieData)
        }

        // Update details
        tMDBCallViewModel.observeMovie(args.asset.id)?.observe(viewLifecycleOwner) { ref ->
            val onBindUpdate = { ref: TmdbMovie? ->
                if (ref != null) {
                    binding.trailerButton.show()
                    binding.actorsHolder.show()
                    binding.actorsTitle.show()

                    // Clears the gray tint that the fallback branch may have applied, so a later
                    // TMDB emission restores the logo's own colours.
                    binding.tmdbLogo.setImageTintList(null)
                    val score = ref.voteAverage
                    // Scales the vote average by ten for the indicator, e.g. 7.3 gives 73.0. A
                    // missing score shows 0.0.
                    ProgressIndicatorUtils.updateProgress(binding.ratingIndicator, score?.let { it * 10.0 } ?: 0.0, context)
                    val overview = ref.overview ?: ""
                    MovieDetailsBinder.setOverview(overview, binding.movieOverview, binding.readMoreButton, this)
                    MovieDetailsBinder.setupTrailer(ref, binding.trailerButton, binding.trailerButtonText, context) { url ->
                        try {
                            val direction =
                                ActionMovieFragmentToYoutubePlayerFragment(url, args.asset)
                            // Navigation failures are swallowed, so a bad trailer url leaves the
                            // user on this screen.
                            navigateSafely(findNavController(), direction)
                        } catch (e: Exception) {
                        }
                    }
                    MovieDetailsBinder.populateActors(ref, binding.actorsHolder, context)
                    // An empty description shows the movie_edit_add string formatted with an empty
                    // argument.
                    binding.movieInfos.text = ref.description.ifEmpty {  context?.getString(R.string.movie_edit_add,"") }
                    val assetRef = args.asset
                    // Passed to setupImage as the callback that reloads the asset's own icon into
                    // the poster view.
                    val onImageLoaded = { loadPosterImage() }
                    MovieService.setupImage(ref, assetRef, binding.movieImage, requireContext(), placeHolder, onImageLoaded)
                }else {
                    // no TMDB data: fall back to the asset's own details
                    binding.trailerButton.hide()
                    binding.actorsHolder.hide()
                    binding.actorsTitle.hide()

                    var overview = args.asset.tmdbOverview ?: ""
                    // Fallback chain: the asset's TMDB overview, then channel_overview_empty, then
                    // an empty string if there is no context.
                    overview = overview.ifEmpty { context?.getString(R.string.channel_overview_empty) ?: "" }
                    val movieOverview = binding.movieOverview
                    val readMoreButton = binding.readMoreButton
                    movieOverview.text = overview
                    readMoreButton.setOnClickListener(MovieOverviewClickListener(this, overview))
                    readMoreButton.hide()
                    // Removes the line limit so the whole text is laid out before
                    // OverviewLayoutListener runs on the next global layout.
                    movieOverview.maxLines = Int.MAX_VALUE
                    movieOverview.viewTreeObserver.addOnGlobalLayoutListener(
                        MovieDetailsBinder.OverviewLayoutListener(movieOverview, readMoreButton)
                    )
                    // The asset's stored rating is scaled the same way as the TMDB score, e.g. 6.5
                    // gives 65.0.
                    ProgressIndicatorUtils.updateProgress(binding.ratingIndicator, args.asset.tmdbRating * 10.0, context)
                    binding.movieInfos.text = context?.getString(R.string.movie_edit_add, "")
                    val ctx = context
                    if (ctx != null) {
                        val star = ContextCompat.getColorStateList(ctx, R.color.gray)
                        // The gray tint marks the fallback state; the TMDB branch removes it.
                        binding.tmdbLogo.setImageTintList(star)
                    }
                }

            }

            // An exception while binding is swallowed, so any views set before the failure keep
            // their new values.
            try {
                onBindUpdate(ref)
            } catch (e: Exception) {
            }
        }
        val onClick = View.OnClickListener {
            try {
                // A null or false isPro value both count as not pro.
                if (revenueCatViewModel.isPro.value == true) {
                    // A null playlistID is looked up as an empty string. If no playlist is found,
                    // the click does nothing.
                    val playlist = PlaylistTO.getFromID(args.asset.playlistID ?: "")
                    if (playlist != null) {
                        val direction = GlobalPlayerFragmentAction(args.asset, playlist, true)
                        navigateSafely(findNavController(), direction)
                    }
                } else {
                    findNavController().navigate(R.id.action_global_proVersionFragment, null, null)
                }
            } catch (e: Exception) {
            }
        }
        watchButton.setOnClickListener(onClick)
        // Continue label
        if (args.asset.playerPosition > 3 * 60 * 1000) {
            binding.watchButtonTextSubs.show()
            // Integer division truncates milliseconds to whole minutes, e.g. 5,430,000 ms gives
            // 90.
            val currentTime = Utility.getDurationString(((args.asset.playerPosition / 1000) / 60).toInt())
            val duration = Utility.getDurationString(((args.asset.mediaLength / 1000) / 60).toInt())
            binding.watchButtonTextSubs.text = "$currentTime / $duration"
            binding.watchButtonText.text = context?.getString(R.string.player_watching_continue)
        }
        return root
    }

    private fun loadPosterImage() {
        try {
            // Failures are ignored, which also covers a null binding if this runs after the view
            // is destroyed.
            ImageDownloaderController.loadFullResImage(context, args.asset.iconUrl, binding.movieImage, placeHolder)
        } catch (e: Exception) {
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Reloading the activity background
        // replaces the colour set in onCreateView.
        _binding = null
        (activity as? TvActivity)?.loadBackgroundImage()
    }
}
