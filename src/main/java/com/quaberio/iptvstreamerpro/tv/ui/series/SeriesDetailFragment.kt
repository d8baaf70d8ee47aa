/*
 * Shows the TV detail screen for one series, filling a movie-detail layout from TMDB data and
 * enabling playback once the series' episodes exist locally. onCreateView hides the watch and
 * episodes buttons, then either finds stored episodes or downloads them; either path ends in
 * onEpisodesLoaded, which reveals the buttons, dismisses the spinner and picks the watch label.
 * Details are bound each time the activity-scoped view model's live data for the series id emits,
 * and a null movie falls back to fields stored on the series itself. focusRecovery names the
 * button that should take focus when the view is rebuilt, and the binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.example.iptvlibrary.xtream.XtreamController
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.utils.MovieDetailsBinder
import com.quaberio.iptvstreamerpro.tv.utils.MovieOverviewClickListener
import com.quaberio.iptvstreamerpro.tv.utils.applyFocusStyleSimple
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.quaberio.iptvstreamerpro.utils.ProgressIndicatorUtils
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.MovieFragmentBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodels.TMDBCallViewModel

class SeriesDetailFragment : Fragment() {

    private val args: SeriesDetailFragmentArgs by navArgs()
    private var _binding: MovieFragmentBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, which is why the asynchronous callbacks that
     * touch views swallow exceptions.
     */
    private val binding get() = _binding!!
    private var placeHolder: Drawable? = null

    /**
     * Defaults to the watch button and is replaced just before navigating to the trailer or
     * episode list; because it lives on the fragment rather than the view, the choice survives
     * view recreation and is replayed in onCreateView and onEpisodesLoaded.
     */
    private var focusRecovery: () -> Boolean = { binding.watchButton.requestFocus() }

    private val tmdbCallViewModel: TMDBCallViewModel by activityViewModels()
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = MovieFragmentBinding.inflate(inflater, group)
        (activity as? TvActivity)?.setFragmentTitle(args.serie.name ?: "")
        (activity as? TvActivity)?.setBackgroundImage(R.color.tv_movie_details_bg)

        placeHolder = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) }
        binding.watchButtonText.text = context?.getString(R.string.player_watch_serie)

        // Both buttons stay hidden until the episode check finishes, so playback cannot start
        // before episodes are known.
        binding.watchButton.hide()
        binding.episodesButton.hide()

        // Shows the buttons once the episodes are available, downloading them first if needed
        CoroutineScope(Dispatchers.Main).launch {
            // Stays null when no activity is attached; onEpisodesLoaded accepts a null spinner.
            var progressHud: KProgressHUD? = null
            activity?.let {
                progressHud = KProgressHUD.create(it)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(null)
                    .setCancellable(false)
                    .show()
            }

            // Stored episodes skip the download entirely; otherwise the download callback ignores
            // its arguments and relaunches on Main, so onEpisodesLoaded does its view work on the
            // UI thread whatever the download's outcome.
            if (SerieTO.loadAssets(args.serie.id).isNotEmpty()) {
                onEpisodesLoaded(progressHud)
            } else {
                XtreamController.downloadSeriesEpisodes(args.serie) { _, _ ->
                    CoroutineScope(Dispatchers.Main).launch {
                        onEpisodesLoaded(progressHud)
                    }
                }
            }
        }

        // Runs again in onEpisodesLoaded, once the buttons are shown.
        focusRecovery.invoke()
        binding.watchButton.setOnFocusChangeListener { _, hasFocus -> onWatchEpisodeFocusChanged(hasFocus) }
        binding.trailerButton.setOnFocusChangeListener { _, hasFocus -> onTrailerFocusChanged(hasFocus) }
        binding.episodesButton.setOnFocusChangeListener { _, hasFocus -> onEpisodesFocusChanged(hasFocus) }

        binding.episodesButton.setOnClickListener { openEpisodeList() }
        binding.watchButton.setOnClickListener { onEpisodesClick() }

        loadIcon()

        // Search results may lack cached TMDB data, so it is fetched here and any movie found is
        // stored in the view model, where the observer below picks it up.
        if (args.isFromSearch) {
            tmdbCallViewModel.fetchSerie(args.serie)
            SeriesService.getTMDBData(args.serie, {}) { movie ->
                tmdbCallViewModel.storeMovie(args.serie, movie)
            }
        }

        // A null live data binds nothing and leaves the layout defaults; observing with
        // viewLifecycleOwner stops updates when the view is destroyed.
        tmdbCallViewModel.getMovieLiveData(args.serie.id)?.observe(viewLifecycleOwner) { movie ->
            bindMovieDetails(movie)
        }

        return binding.root
    }

    /**
     * Load failures are ignored and leave whatever image is in place; also used as the fallback
     * when SeriesService.setupImage calls back.
     */
    private fun loadIcon() {
        try {
            ImageDownloaderController.loadFullResImage(
                context,
                args.serie.iconUrl,
                binding.movieImage,
                placeHolder
            )
        } catch (_: Exception) {}
    }

    private fun bindMovieDetails(movie: TmdbMovie?) {
        try {
            // Without TMDB data the trailer and actor sections are hidden; the overview falls back
            // from the series' own tmdbOverview to the empty-overview string, then to "" when
            // detached.
            if (movie == null) {
                binding.trailerButton.hide()
                binding.actorsHolder.hide()
                binding.actorsTitle.hide()
                
                val overview = args.serie.tmdbOverview?.takeIf {
                    it.isNotEmpty()
                } ?: context?.getString(R.string.channel_overview_empty) ?: ""

                binding.movieOverview.text = overview

                binding.readMoreButton.setOnClickListener(
                    MovieOverviewClickListener(this@SeriesDetailFragment, overview)
                )

                binding.readMoreButton.hide()

                // The line cap is lifted before the layout listener is attached, so the listener
                // receives the overview laid out in full together with the hidden read-more
                // button.
                binding.movieOverview.maxLines = Int.MAX_VALUE
                binding.movieOverview.viewTreeObserver.addOnGlobalLayoutListener(
                    MovieDetailsBinder.OverviewLayoutListener(binding.movieOverview, binding.readMoreButton)
                )

                // Ratings are scaled by ten for the indicator, so a tmdbRating of 7.4 is shown as
                // 74.0.
                ProgressIndicatorUtils.updateProgress(binding.ratingIndicator, args.serie.tmdbRating * 10.0, context)
                binding.movieInfos.text = context?.getString(R.string.global_series)

                context?.let {
                    // A gray logo tint marks the fallback state; the TMDB branch below clears it
                    // to null.
                    binding.tmdbLogo.imageTintList =
                        ContextCompat.getColorStateList(it, R.color.gray)
                }

                return
            }

            binding.trailerButton.show()
            binding.actorsHolder.show()
            binding.actorsTitle.show()

            context?.let {
                binding.tmdbLogo.imageTintList = null
            }

            // A missing voteAverage shows as 0.0; otherwise the same tenfold scaling applies, 8.1
            // becoming 81.0.
            ProgressIndicatorUtils.updateProgress(binding.ratingIndicator, movie.voteAverage?.let { it * 10.0 } ?: 0.0, context)

            MovieDetailsBinder.setOverview(
                movie.overview ?: "",
                binding.movieOverview,
                binding.readMoreButton,
                this@SeriesDetailFragment
            )

            MovieDetailsBinder.setupTrailer(
                movie,
                binding.trailerButton,
                binding.trailerButtonText,
                context
            ) { trailerId ->
                focusRecovery = { binding.trailerButton.requestFocus() }

                try {
                    navigateSafely(
                        findNavController(),
                        ActionSeriesDetailToYoutubePlayer(
                            trailerId,
                            args.serie
                        )
                    )
                } catch (_: Exception) {}
            }

            MovieDetailsBinder.populateActors(movie, binding.actorsHolder, context)

            binding.movieInfos.text =
                movie.description.ifEmpty {
                    context?.getString(R.string.global_series)
                }

            // requireContext throws when detached; the outer catch absorbs it, and the callback
            // falls back to the series icon.
            SeriesService.setupImage(
                movie,
                args.serie,
                binding.movieImage,
                requireContext(),
                placeHolder
            ) {
                loadIcon()
            }
        } catch (_: Exception) {}
    }

    /**
     * Reached once per onCreateView run, after episodes were found locally or the download
     * callback fired.
     */
    private fun onEpisodesLoaded(progressHud: KProgressHUD?) {
        try {
            binding.watchButton.show()
            binding.episodesButton.show()

            focusRecovery.invoke()

            // Orientation is changed and the spinner dismissed only while the activity is not
            // finishing; dismiss errors are ignored.
            activity?.let { act ->
                if (!act.isFinishing) {
                    act.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                    progressHud?.let {
                        try {
                            it.dismiss()
                        } catch (_: Exception) {}
                    }
                }
            }

            val currentEpisode =
                SerieTO.getFromID(args.serie.id)?.currentEpisode

            // A saved current episode switches the button to the continue label with the episode
            // name as subtitle; otherwise the subtitle is hidden and the plain watch label is
            // restored.
            if (currentEpisode != null) {
                binding.watchButtonTextSubs.show()
                binding.watchButtonText.text =
                    context?.getString(R.string.player_watching_continue)

                binding.watchButtonTextSubs.text = currentEpisode.name
            } else {
                binding.watchButtonTextSubs.hide()
                binding.watchButtonText.text =
                    context?.getString(R.string.player_watch_serie)
            }

        } catch (_: Exception) {}
    }

    fun onTrailerFocusChanged(hasFocus: Boolean) {
        context.applyFocusStyleSimple(binding.trailerButton, hasFocus, binding.trailerButtonText)
    }

    /**
     * Plays the saved episode if one exists, else the first stored episode; a premium check
     * decides between the player and the pro-version screen.
     */
    fun onEpisodesClick() {
        val localSerie = args.serie

        // Writes the stored series' current episode into the navigation argument object, so later
        // reads of args.serie see it too.
        localSerie.currentEpisode =
            SerieTO.getFromID(localSerie.id)?.currentEpisode

        val episode: AssetTO? =
            localSerie.currentEpisode
                ?: try {
                    // An empty episode list throws here and becomes null, which leads to the
                    // empty-episodes toast.
                    SerieTO.loadAssets(localSerie.id)[0]
                } catch (_: Exception) {
                    null
                }

        if (episode == null) {
            Toast.makeText(
                context,
                context?.getString(R.string.series_episodes_empty),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // A missing playlist id is looked up as ""; if no playlist is found the click does
        // nothing, without feedback.
        val playlist =
            PlaylistTO.getFromID(args.serie.playlistID ?: "") ?: return
        // Only an isPro value of exactly true counts; false or a not-yet-set null sends the user
        // to the pro-version screen.
        val isPremium = revenueCatViewModel.isPro.value == true

        try {
            if (isPremium) {
                navigateSafely(
                    findNavController(),
                    GlobalPlayerFragmentAction(
                        episode,
                        playlist,
                        true
                    )
                )
            } else {
                findNavController().navigate(
                    R.id.action_global_proVersionFragment
                )
            }
        } catch (_: Exception) {}
    }

    /**
     * Opens the episode list for this series and its playlist, returning silently when the
     * playlist cannot be found.
     */
    fun openEpisodeList() {
        val playlist =
            PlaylistTO.getFromID(args.serie.playlistID ?: "") ?: return

        // Set before navigating, so coming back focuses the episodes button.
        focusRecovery = { binding.episodesButton.requestFocus() }

        try {
            navigateSafely(
                findNavController(),
                ActionSeriesDetailToEpisodes(
                    playlist,
                    args.serie
                )
            )
        } catch (_: Exception) {}
    }

    /**
     * Swaps both watch labels and the icon tint between selected and unselected colours; with no
     * context the text colours are left as is and the icon tint becomes null.
     */
    fun onWatchEpisodeFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            context?.getColor(R.color.tv_card_text_selected)?.let { color ->
                binding.watchButtonTextSubs.setTextColor(color)
                binding.watchButtonText.setTextColor(color)
            }
            binding.watchButtonIcon.imageTintList =
                context?.getColorStateList(R.color.tv_card_text_selected)
        } else {
            context?.getColor(R.color.tv_card_text_unselected)?.let { color ->
                binding.watchButtonTextSubs.setTextColor(color)
                binding.watchButtonText.setTextColor(color)
            }
            binding.watchButtonIcon.imageTintList =
                context?.getColorStateList(R.color.tv_card_text_unselected)
        }
    }

    fun onEpisodesFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            context?.getColor(R.color.tv_card_text_selected)?.let { color ->
                binding.episodesButtonText.setTextColor(color)
            }
        } else {
            context?.getColor(R.color.tv_card_text_unselected)?.let { color ->
                binding.episodesButtonText.setTextColor(color)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops later callbacks reaching destroyed views; the activity then
        // reloads the background replaced in onCreateView.
        _binding = null
        (activity as? TvActivity)?.loadBackgroundImage()
    }
}
