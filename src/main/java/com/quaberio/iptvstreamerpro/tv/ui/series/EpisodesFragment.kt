/*
 * Shows a series' episodes one season at a time in a focusable list, with a preview card for the
 * focused episode, and acts as the EpisodeActionListener for the list's rows. onCreateView builds
 * the binding and view model, adds the header buttons and calls showEpisodes. showEpisodes groups
 * episodes by season through SerieTO, picks currentSeason, builds a fresh EpisodesAdapter and puts
 * focus back on clickedPosition. Clicks go to the player or the pro screen, and long clicks open
 * an edit, move or delete menu. Move works in two steps: beginMove records fromPosition, then
 * onMove or onMoveCanceled finishes it.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.shared.viewmodel.EpisodesViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.EpisodesAdapter
import com.quaberio.iptvstreamerpro.tv.utils.TvScrollListener
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.FragmentEpisodesBinding
import app.binding.InfoCardBinding
import dialogs.ConfirmDialog
import td.EpisodeImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.EpisodeActionListener
import extensions.hide
import extensions.show

class EpisodesFragment : Fragment(), EpisodeActionListener {
    //////////////////////////////////////////////////////////////////////////////////// Companion
    companion object {
        const val DEFAULT_VALUE = 0
    }

    //////////////////////////////////////////////////////////////////////////////////// Private Variables
    private val args: EpisodesFragmentArgs by navArgs()
    /**
     * Non-null only between onCreateView and onDestroyView. Every later access uses ?., so delayed
     * coroutines that run after the view is gone do nothing.
     */
    private var _binding: FragmentEpisodesBinding? = null
    /**
     * Scoped to this fragment and created in onCreateView before the first showEpisodes call.
     */
    private lateinit var episodesViewModel: EpisodesViewModel
    private lateinit var playlist: PlaylistTO
    /**
     * Replaced by each showEpisodes run that finds a matching season. It is lateinit, so the add
     * button checks isInitialized before reading it.
     */
    private lateinit var episodesAdapter: EpisodesAdapter
    /**
     * Keys of the non-empty seasons, in the order loadEpisodesBySeason yields them. It is rebuilt
     * on every showEpisodes run and supplies the options of the season picker.
     */
    private val seasons = ArrayList<Int>()
    /**
     * 0 means no season is chosen yet; showEpisodes then takes the first non-empty season key.
     */
    private var currentSeason = 0
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    /**
     * Adapter index of the episode being moved, or -1 when no move is in progress.
     */
    private var fromPosition: Int = -1
    /**
     * Row that gets focus back after the list is rebuilt. It is set by click, long click, the
     * season picker (0) and the add button (list size).
     */
    private var clickedPosition: Int = 0

    //////////////////////////////////////////////////////////////////////////////////// Private function
    private fun beginMove(assetTO: AssetTO) {
        // indexOfFirst gives -1 when the asset is not in the current list, and that -1 goes to
        // setItemMoving unchanged.
        this.fromPosition = episodesAdapter.episodes.indexOfFirst { it == assetTO }
        episodesAdapter.setItemMoving(fromPosition)
    }

    //////////////////////////////////////////////////////////////////////////////////// Interface function
    override fun onMoveCanceled() {
        // Rebuilds the list from stored data. The 100 ms wait gives showEpisodes' coroutine time
        // to attach the new adapter and lay out rows, because findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        showEpisodes()
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            try {
                _binding?.recyclerView?.findViewHolderForAdapterPosition(clickedPosition)?.itemView?.requestFocus()
            } catch (e: Exception) {
            }
            // Cleared only after the refocus attempt.
            fromPosition = -1
        }
    }

    /**
     * Converts both adapter positions to the episodes' sort values before calling moveDO. With
     * sorts 10, 20, 30, moving position 0 to 2 passes 10 and 30. A fromPosition of -1 makes the
     * first lookup throw, and the catch discards that.
     */
    override fun onMove(pos: Int) {
        try {
            val fromPosList = episodesAdapter.episodes[fromPosition].sort
            val toIndexList = episodesAdapter.episodes[pos].sort
            val seasonEpisodes = SerieTO.getEpisodesOfASeason(args.serie.id, currentSeason)
            AssetTO.moveDO(seasonEpisodes, fromPosList, toIndexList)
        } catch (e: Exception) {
        }
    }

    override fun onEpisodeClick(episode: AssetTO, position: Int) {
        try {
            clickedPosition = position
            // Only an isPro value of exactly true opens the player; false or a value not yet set
            // sends the user to the pro screen.
            if (revenueCatViewModel.isPro.value == true) {
                val playlist = args.playlist
                navigateSafely(findNavController(), GlobalPlayerFragmentAction(episode, playlist, true))
            } else {
                findNavController().navigate(R.id.action_global_proVersionFragment, null, null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the preview card on every focus change. The old card is removed, a new one is
     * inflated and bound by hand, and the asset name is shown at once. Later non-null TMDB data
     * replaces the title and description and loads the image. A missing child view throws
     * NullPointerException naming its resource ID.
     */
    override fun onEpisodeFocus(assetTO: AssetTO) {
        _binding?.previewHolder?.removeAllViews()
        val previewView = LayoutInflater.from(context).inflate(R.layout.tv_layout_preview_episode_details, _binding?.root, false)
        val description = ViewBindings.findChildViewById<TextView>(previewView, R.id.episode_description)
            ?: throw NullPointerException("Missing required view with ID: " + previewView.resources.getResourceName(R.id.episode_description))
        val episodeImg = ViewBindings.findChildViewById<ImageView>(previewView, R.id.episodeImg)
            ?: throw NullPointerException("Missing required view with ID: " + previewView.resources.getResourceName(R.id.episodeImg))
        val title = ViewBindings.findChildViewById<TextView>(previewView, R.id.episode_title)
            ?: throw NullPointerException("Missing required view with ID: " + previewView.resources.getResourceName(R.id.episode_title))
        val binding = InfoCardBinding(
            previewView as LinearLayout,
            description,
            episodeImg,
            title
        )
        _binding?.previewHolder?.addView(binding.root)
        binding.description.text = ""
        binding.title.text = assetTO.name
        // When this is null no observer is added, so the card keeps the asset name and an empty
        // description.
        val episodeLiveData = episodesViewModel.getEpisodeLiveData(assetTO)
        episodeLiveData?.observe(viewLifecycleOwner) { tmdbEpisode ->
            if (tmdbEpisode != null) {
                binding.title.text = tmdbEpisode.name
                binding.description.text = tmdbEpisode.overview
                context?.let {
                    EpisodeImageLoader.load(args.serie, assetTO, tmdbEpisode, binding.episodeImg, it)
                }
            }
        }
    }

    override fun onDownloadButton(asset: AssetTO, downloadButton: DownloadButton) {
    }

    /**
     * Wraps the callback in a Main coroutine, so the closure runs on the main thread whatever
     * thread fetchEpisode answers on. A null episode is passed through unchanged.
     */
    override fun requestTMDBData(assetTO: AssetTO, closure: (TMDBEpisode?) -> Unit) {
        episodesViewModel.fetchEpisode(assetTO) { episode ->
            CoroutineScope(Dispatchers.Main).launch {
                closure(episode)
            }
        }
    }

    /**
     * Unlike requestTMDBData, this returns the view model's answer directly, with no callback.
     */
    override fun getTmdbEpisode(assetTO: AssetTO): TMDBEpisode? {
        return episodesViewModel.getEpisode(assetTO)
    }

    /**
     * Removes every observer this fragment's view lifecycle holds on that episode's live data,
     * including the one onEpisodeFocus added.
     */
    override fun removeTmdbObserver(assetTO: AssetTO) {
        episodesViewModel.getEpisodeLiveData(assetTO)?.removeObservers(viewLifecycleOwner)
    }

    /**
     * Offers Edit, Move, Delete and Cancel. Edit and Delete close the menu after 100 ms while
     * navigation or the second dialog starts at once.
     */
    override fun onEpisodeLongClick(assetTO: AssetTO, position: Int) {
        clickedPosition = position
        val confirmDialog = ConfirmDialog(
            activity,
            assetTO.name,
            null
        )
        confirmDialog.show(listOf(
            DialogOption(context?.getString(R.string.global_edit),  DialogOption.Type.DEFAULT) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    confirmDialog.dismiss()
                }
                try {
                    navigateSafely(findNavController(), ActionEpisodesFragmentToAssetEditAddFragment(playlist, assetTO, args.serie))
                } catch (e: Exception) {}
            },
            DialogOption(context?.getString(R.string.global_move),  DialogOption.Type.DEFAULT) {
                beginMove(assetTO)
                confirmDialog.dismiss()
            },
            DialogOption(context?.getString(R.string.global_delete),  DialogOption.Type.DESTRUCTIVE) {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    confirmDialog.dismiss()
                }
                val confirmDialog2 = ConfirmDialog(
                    activity,
                    context?.getString(R.string.item_delete_title),
                    context?.getString(R.string.item_delete_confirm)
                )
                // Second confirmation; only its Delete option removes anything.
                confirmDialog2.show(listOf(
                    DialogOption(context?.getString(R.string.global_delete),  DialogOption.Type.DESTRUCTIVE) {
                        confirmDialog2.dismiss()
                        // Created only when an activity is attached, so later dismissal goes
                        // through ?. and is skipped otherwise.
                        val progressHUD = activity?.let { it1 -> createHud(it1, 14, it1).also { hud -> configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false) } }
                        // The episode leaves the adapter first, so delete receives the
                        // remaining episodes.
                        episodesAdapter.removeEpisode(assetTO)
                        // The completion callback touches the activity only while it is not
                        // finishing. It resets orientation to full sensor and dismisses the HUD,
                        // ignoring any dismiss failure.
                        EpisodesViewModel.delete(assetTO, episodesAdapter.episodes) {
                            activity?.let {
                                if (!it.isFinishing) {
                                    it.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                    progressHUD?.let { progressHUD ->
                                        try {
                                            progressHUD.dismiss()
                                        } catch (e: Exception) {}
                                    }
                                }
                            }
                        }
                    },
                    DialogOption(context?.getString(R.string.global_cancel),  DialogOption.Type.DEFAULT) {
                        confirmDialog2.dismiss()
                    },
                ))
            },
            DialogOption(context?.getString(R.string.global_cancel),  DialogOption.Type.DEFAULT) {
                confirmDialog.dismiss()
            },
        ))
    }
    //////////////////////////////////////////////////////////////////////////////////// Public Function
    fun showEpisodes() {
        // Runs on Main. Example: seasons {1: [], 2: [a, b], 3: [c]} with currentSeason 0 skips
        // empty season 1, sets currentSeason to 2, fills seasons with [2, 3] and builds the
        // adapter from [a, b]. If currentSeason is 5, no season matches, so it is reset to 0 and
        // the method runs again, landing on 2.
        CoroutineScope(Dispatchers.Main).launch {
            _binding?.emptyText?.hide()
            seasons.clear()
            var foundValidSeason = false
            for (season in SerieTO.loadEpisodesBySeason(args.serie.id)) {
                if (season.value.size > 0) {
                    if (currentSeason == 0) {
                        currentSeason = season.key
                    }
                    seasons.add(season.key)
                    if (currentSeason == season.key) {
                        // ArrayList(...) copies the season's list, so adapter removals do not
                        // change the list the map returned.
                        episodesAdapter = EpisodesAdapter(ArrayList(season.value), args.serie, this@EpisodesFragment, context)
                        foundValidSeason = true
                    }
                }
            }
            // No non-empty season exists at all, so the empty text is shown instead of a list.
            if (!foundValidSeason && currentSeason == 0) {
                _binding?.emptyText?.show()
                _binding?.progressBar?.hide()
                _binding?.previewHolder?.hide()
                return@launch
            } else if (!foundValidSeason) {
                currentSeason = 0
                // The second run starts with currentSeason 0, so it either picks a season or
                // reaches the empty branch and cannot repeat further.
                showEpisodes()
                return@launch
            }
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.series_season, currentSeason) ?: "")
            try {
                _binding?.recyclerView?.adapter = episodesAdapter
            } catch (e: Exception) {
                // If attaching the adapter throws, an empty adapter is attached in its place.
                episodesAdapter = EpisodesAdapter(arrayListOf(), args.serie, this@EpisodesFragment, context)
                _binding?.recyclerView?.adapter = episodesAdapter
            }
            _binding?.progressBar?.hide()
            _binding?.recyclerView?.apply {                     // Show recyclerView with animation
                alpha = 0f
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(450)
            }
            _binding?.recyclerView?.requestFocus()
            // Waits 50 ms so the rows exist before focus moves from the list itself to
            // clickedPosition.
            CoroutineScope(Dispatchers.Main).launch {
                delay(50)
                try {
                    _binding?.recyclerView?.findViewHolderForAdapterPosition(clickedPosition)?.itemView?.requestFocus()
                } catch (e: Exception) {
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////// Overriden Function
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tv_fragment_episodes, container, false)
        val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.episodesEmptyText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.episodesEmptyText))
        val previewHolder = ViewBindings.findChildViewById<LinearLayout>(view, R.id.previewHolder)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.previewHolder))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        _binding = FragmentEpisodesBinding(
            view as ConstraintLayout,
            emptyText,
            previewHolder,
            progressBar,
            recyclerView
        )
        // setSerieTMDBID is called before showEpisodes, so it comes before any adapter built here
        // can call the listener methods.
        episodesViewModel = ViewModelProvider(this).get(EpisodesViewModel::class.java)
        episodesViewModel.setSerieTMDBID(args.serie.tmdbID)
        (activity as? TvActivity)?.setFragmentTitle("")
        playlist = args.playlist

        _binding?.recyclerView?.let { setDefaultItemAnimator(it) }
        // The layout manager is set before showEpisodes attaches an adapter.
        _binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        showEpisodes()
        _binding?.recyclerView?.addOnScrollListener(TvScrollListener(activity as? TvActivity))

        (activity as? TvActivity)?.addHeaderButton(null, context?.getString(R.string.global_seasons)) {
            // Builds one option per entry in seasons at the moment of the click. Picking one
            // resets focus to the first row, shows progress, sets currentSeason and reloads.
            clickedPosition = 0
            val confirmDialog = ConfirmDialog(activity, context?.getString(R.string.global_seasons), null)
            val options = ArrayList<DialogOption>()
            seasons.forEach { season ->
                options.add(DialogOption(context?.getString(R.string.series_season, season),  DialogOption.Type.DEFAULT) {
                    confirmDialog.dismiss()
                    _binding?.progressBar?.show()
                    currentSeason = season
                    (activity as? TvActivity)?.setFragmentTitle("")
                    showEpisodes()
                })
            }
            options.add(DialogOption(context?.getString(R.string.global_cancel),  DialogOption.Type.DEFAULT) {
                confirmDialog.dismiss()
            })
            confirmDialog.show(options)
        }
        // The add button appears only when providerID is null or empty.
        if ((args.serie.providerID ?: "") == "") {
            (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_add, null) {
                // For an eight-episode season this is 8, the index just past the current last row;
                // it is 0 when no adapter exists yet.
                clickedPosition = if (::episodesAdapter.isInitialized) episodesAdapter.episodes.size else 0
                try {
                    navigateSafely(findNavController(), ActionEpisodesFragmentToAssetEditAddFragment(playlist, null, args.serie))
                } catch (e: Exception) {}
            }
        }
        // _binding was assigned above in this method, so !! cannot fail here.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding cleared, pending coroutines' ?. chains stop at null.
        _binding = null
    }
}
