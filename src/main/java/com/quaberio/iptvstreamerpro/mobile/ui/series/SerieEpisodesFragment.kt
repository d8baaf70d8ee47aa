/*
 * Shows the episodes of one season of a series in a sectioned list, along with the series' TMDB
 * details, cast, poster and rating. createDetailView builds the screen, sets up the view model and
 * selection handler, and then shows the stored episodes or downloads them first; showEpisodes then
 * builds a single EpisodesAdapter section. The fragment shares episodesAdapter, sectionAdapter,
 * seasons and seasonNumber between its list building, selection, delete, refresh and download
 * callbacks. Download progress events are matched to the visible DownloadButton of each episode
 * through findDownloadButton. Most methods use the lateinit fields, so createDetailView must run
 * before them.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ConfirmCallback
import callbacks.SerieEpisodesCallbacks
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.tmdb.output_models.TMDBEpisode
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.example.iptvlibrary.xtream.XtreamController
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.SimpleWebViewFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.EpisodeViewHolder
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.EpisodesAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.shared.service.SeriesService
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import com.quaberio.iptvstreamerpro.shared.videodownloader.DownloadButtonBinder
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.shared.viewmodel.EpisodesViewModel
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionListener
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.DetailsFragmentBinding
import extensions.hide
import extensions.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import javax.inject.Inject
import kotlin.UninitializedPropertyAccessException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.EpisodeClickListener

/**
 * Registers itself as the download manager's listener in createDetailView and unregisters in
 * onDestroyView, so download events only reach a fragment that has a view.
 */
class SerieEpisodesFragment : InjectableTMDBFragment(), SerieEpisodesCallbacks, EpisodeClickListener, VideoDownloadManager.DownloadListener,
    RecyclerSelectionListener {

    @Inject
    lateinit var videoDownloadManager: VideoDownloadManager

    @Inject
    lateinit var videoDownloadUtils: DownloadButtonBinder

    /**
     * Navigation arguments supply the series, the season to open (0 means none), the title and the
     * back-button mode.
     */
    val args: SerieEpisodesFragmentArgs by navArgs()

    private lateinit var serie: SerieTO

    private lateinit var episodesViewModel: EpisodesViewModel

    private lateinit var progressBar: ProgressBar

    private lateinit var recyclerSelectionHandler: RecyclerSelectionHandler

    /**
     * Holds the one section currently shown and is replaced on every showEpisodes call; several
     * methods dereference it with !!, so they rely on showEpisodes having already run.
     */
    private var episodesAdapter: EpisodesAdapter? = null

    /**
     * Season being shown; 0 makes showEpisodes pick the first season that has episodes.
     */
    private var seasonNumber = 0

    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    private lateinit var episodesRecyclerView: RecyclerView

    /**
     * Season numbers that have at least one episode, collected by showEpisodes and handed to the
     * seasons screen by openSeasons.
     */
    private var seasons = ArrayList<Int>()

    override fun onMovieLoaded(url: String?, movie: TmdbMovie) {
        // Joins the TMDB id and the url argument with a hyphen after the tv path, e.g. id 42 and
        // "show" end the path in 42-show.
        val tmdbURL = "https://www.themoviedb.org/tv/" + movie.id + "-" + url
        val action = SimpleWebViewFragmentAction(tmdbURL)
        navigateSafely(findNavController(), action)
    }

    override fun onDetailsReady() {
        val action = ActionSerieEpisodesToTmdbSearch(args.serie)
        navigateSafely(findNavController(), action)
    }

    /**
     * startMode 1 opens the edit screen to create a new episode; 2 edits the first selected
     * episode, and any further selected items are ignored.
     */
    override fun editSelectedItem(actionMode: ActionMode?) {
        var startMode = 1
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        var episodeDetails: AssetTO? = null

        if (recyclerSelectionHandler.selectedItems.isNotEmpty()) {
            // The episode is reloaded by its id instead of passing on the selected list object.
            episodeDetails = AssetTO.getFromID((recyclerSelectionHandler.selectedItems[0] as AssetTO).id)
            startMode = 2
        } else {
            // Create new episode
            episodeDetails = AssetTO()
            // A new episode is prefilled with this series, its playlist and the season on screen.
            episodeDetails.serieID = args.serie.id
            episodeDetails.playlistID = serie.playlistID
            episodeDetails.season = seasonNumber
        }

        episodeDetails?.let {
            val action = ActionSerieEpisodesFragmentToAssetEditFragment(it, mode = startMode)
            navigateSafely(findNavController(), action)
        }

        // actionMode is null when this is reached from the add menu item, which has no selection
        // mode.
        actionMode?.finish()
    }

    /**
     * One HUD is shared by all deletions, but each selected episode gets its own
     * ProgressRequestJoiner carrying one request, which its delete callback completes.
     */
    fun deleteSelectedItems() {

        val hud = activity?.let {
            val progressHud = createHud(it, 14, it)
            configureHud(progressHud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            progressHud
        }
        recyclerSelectionHandler.selectedItems.forEach { episodeDetails ->
            val casted = episodeDetails as AssetTO
            val b1 = ProgressRequestJoiner(hud, this)
            b1.addRequest()
            // Removed from the adapter first, so the list handed to delete already excludes
            // this episode.
            episodesAdapter!!.removeEpisode(casted)
            // delete receives the adapter's list with this episode already removed.
            EpisodesViewModel.delete(casted, episodesAdapter!!.getEpisodes()){
                b1.requestCompleted()
            }
        }
    }

    /**
     * Passes the seasons collected by the last showEpisodes call; any exception thrown while
     * building or navigating is swallowed, so the user stays on this screen.
     */
    override fun openSeasons(serieID: String) {
        val seasonNumbers = seasons.toIntArray()
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        try {

            val action =
                ActionSerieEpisodesFragmentToSerieSeasonsFragment(
                    seasonNumbers,
                    args.serie,
                    serie.name ?: "",
                    args.shouldHideBackButtonInMode
                )
            navigateSafely(findNavController(), action)
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the list from stored episodes grouped by season, adding a section only for the
     * chosen season. E.g. args.seasonNumber 0 and a map in the order {1: [], 2: [a, b], 3: [c]}:
     * season 1 is skipped, season 2 becomes current, seasons is [2, 3], and only season 2 gets a
     * section. If no season matches, an empty season-0 section is added so episodesAdapter is
     * never left null.
     */
    fun showEpisodes(episodes: SerieTO) {
        progressBar.hide()
        // The list fades in from transparent over 450 ms.
        episodesRecyclerView.alpha = 0f
        episodesRecyclerView.visibility = View.VISIBLE
        episodesRecyclerView.animate().alpha(1f).setDuration(450)
        sectionAdapter = SectionedRecyclerViewAdapter()
        val seasonCollections = SerieTO.loadEpisodesBySeason(args.serie.id)

        Log.d("SERIESEPISODE", seasonCollections.size.toString())
        // Reset from the arguments on every call, so a refresh returns to the season that was
        // navigated to.
        seasonNumber = args.seasonNumber
        // A refresh shows the episodes again: the seasons are counted anew, not added twice.
        seasons.clear()

        var seasonInserted = false


        seasonCollections.forEach {
            val seasonNumber = it.key
            val episodeList = it.value
            if (episodeList.size > 0) {
                if (this.seasonNumber == 0) this.seasonNumber = seasonNumber
                this.seasons.add(seasonNumber)
                if (this.seasonNumber == seasonNumber) {
                    val adapter = EpisodesAdapter(
                        seasonNumber, episodeList, episodes, activity?.applicationContext,
                        this, this, recyclerSelectionHandler, sectionAdapter
                    )
                    episodesAdapter = adapter
                    sectionAdapter.addSection(adapter)
                    seasonInserted = true
                }

            }

        }

        if (!seasonInserted) {
            val adapter = EpisodesAdapter(
                0, ArrayList(), episodes, activity?.applicationContext,
                this, this, recyclerSelectionHandler, sectionAdapter
            )
            episodesAdapter = adapter
            sectionAdapter.addSection(adapter)
        }

        episodesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        episodesRecyclerView.adapter = sectionAdapter
        // Each change of the TMDB id closes TmdbUtils, hands the series to the adapter and redraws
        // the whole list.
        episodesViewModel.serieTMDBID.observe(viewLifecycleOwner) {
            TmdbUtils.close()
            episodesAdapter?.setSerieTO(args.serie)
            sectionAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Invoked with the series' episode count and an error after a refresh. On success it works out
     * how many episodes are new, shows success on the HUD, empties the list, waits one second and
     * rebuilds it. On failure it dismisses the HUD and shows a generic error.
     */
    internal class RefreshSeriesCallback internal constructor(private val fragment: SerieEpisodesFragment?, private val hud: KProgressHUD, private val serie: SerieTO?) :
        (Int?, Throwable?) -> Unit {

        override fun invoke(count: Int?, error: Throwable?) {

            if (error == null) {
                // Runs in the view's lifecycle scope, so nothing happens if the fragment has no
                // view.
                fragment?.viewLifecycleOwnerLiveData?.value?.lifecycleScope?.launch {

                    var counter: Int? = count
                    // New episodes are the count minus those the current adapter holds, clamped at
                    // 0: count 12 with 10 shown gives 2, count 8 gives 0, and a null count gives
                    // 0.
                    counter = counter?.minus(fragment!!.episodesAdapter!!.getEpisodes().size)
                    if (counter == null || counter < 1) {
                        counter = 0
                    }
                    KProgressHUDUtility.showSuccess(hud, fragment!!.requireActivity())

                    fragment?.episodesAdapter?.clearEpisodes()
                    fragment?.sectionAdapter?.removeAllSections()
                    fragment?.sectionAdapter?.notifyDataSetChanged()
                    delay(1000)
                    fragment?.showEpisodes(serie!!)
                    fragment?.sectionAdapter?.notifyDataSetChanged()
                    fragment?.showMessage(fragment?.context?.getString(R.string.episodes_nb_added, counter ?: ""))
                }
            } else {
                // The error path uses a fresh main-thread scope that is not tied to the view's
                // lifecycle.
                CoroutineScope(Dispatchers.Main).launch {


                    KProgressHUDUtility.dismissHud(hud, fragment?.activity)
                    fragment?.activity?.let { KProgressHUDUtility.showError(it.getString(R.string.error_something_went_wrong), it) }
                }
            }
        }
    }

    /**
     * The selection handler and view model must exist before showEpisodes runs, because it uses
     * both. The episodes list stays hidden until showEpisodes reveals it.
     */
    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailsFragmentBinding.inflate(inflater, container)
        try {
            serie = args.serie
        } catch (e: Exception) {
            activity?.onBackPressed()
        }


        recyclerSelectionHandler = RecyclerSelectionHandler(activity, this)

        episodesViewModel = ViewModelProvider(this).get(EpisodesViewModel::class.java)
        episodesViewModel.setSerieTMDBID(args.serie.tmdbID)
        TmdbUtils.close()
        initCommonViews()

        // Arriving without a season uses a forward X-axis transition; arriving with one uses a
        // backward Z-axis transition, matching the Z-axis transitions set by openSeasons.
        enterTransition = if (args.seasonNumber == 0) {
            MaterialSharedAxis(MaterialSharedAxis.X, true)
        } else {
            MaterialSharedAxis(MaterialSharedAxis.Z, false)
        }.apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        seasons = ArrayList()

        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        binding?.description?.text = context?.getString(R.string.global_series, "")


        val staticView = layoutInflater.inflate(R.layout.layout_series_episodes, binding?.tapBarContainer, false)
        // The inflated layout must contain both ids, or the !! throws.
        episodesRecyclerView = staticView.findViewById<RecyclerView>(R.id.episodes_recycler)!!
        progressBar = staticView.findViewById<ProgressBar>(R.id.progressBar)!!
        tapBarNavigation?.addTab(staticView, context?.getString(R.string.series_episodes))


        episodesRecyclerView.hide()

        loadImage(serie.iconUrl, binding?.posterImage, context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) })

        val assets = SerieTO.loadAssets(serie.id)
        // Stored episodes are shown at once; otherwise they are downloaded first.
        if (assets.size != 0) {
            showEpisodes(serie)
        } else {
            val viewScope = viewLifecycleOwner.lifecycleScope
            viewScope.launch {
                // repeatOnLifecycle runs the block again each time the view reaches STARTED, so
                // the download is requested again after every restart.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                    XtreamController.downloadSeriesEpisodes(serie, object : ((Int?, Throwable?) -> Unit) {
                        override fun invoke(episodes: Int?, error1: Throwable?) {
                            // The episodes are shown whether or not the download reported an
                            // error; relaunching in the view scope puts showEpisodes on the main
                            // thread.
                            viewScope.launch {


                                showEpisodes(serie)
                            }
                        }
                    })
                }

            }
        }

        videoDownloadManager.listener = this
        binding?.downloadButton?.hide()
        binding?.watchButton?.text = context?.getString(R.string.player_watch_serie)
        binding?.watchButton?.setOnClickListener(SeriesClickListener(this, 0, serie))
        var serie1: SerieTO = serie
        // The first callback shows the rating and overview, and the second receives the TMDB
        // record and fills in the genres, poster, cast and title; both do nothing once the
        // fragment has no context.
        SeriesService.getTMDBData(serie1, {
            if (context != null) {
                showRating(serie1.tmdbRating, serie1.tmdbOverview ?: "")
            }
        }, { movie ->


            if (context != null) {
                binding?.description?.text =
                    movie.allGenres
                binding?.posterImage?.let { posterImage ->
                    SeriesService.setupImage(movie, serie1, posterImage, requireContext(), context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) }, {
                        posterImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }, {
                        loadImage(
                            serie1.iconUrl, posterImage, context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) }
                        )
                    })
                }
                if (!movie.actors.isNullOrEmpty()) {
                    showCast(movie.actors ?: ArrayList())
                }

                bindMovie(serie1.name, movie)
                // The view model's id is set only when it differs from the series' TMDB id.
                var tmdbID = episodesViewModel.serieTMDBID.value
                if (tmdbID == null || tmdbID != serie1.tmdbID)
                    episodesViewModel.setSerieTMDBID(serie1.tmdbID)
            }



        })

        return binding!!.rootView
    }

    override fun getMenuResId() = R.menu.series_options_menu

    /**
     * Every menu item is reported as handled.
     */
    override fun getMenuItemClickListener() = Toolbar.OnMenuItemClickListener { menuItem ->
        handleMenuItem(this@SerieEpisodesFragment, menuItem)
        true
    }

    override fun getTitleText(): String? = args.serieName

    /**
     * andThen is always invoked from a coroutine on the Main dispatcher, whatever thread
     * fetchEpisode calls back on.
     */
    override fun requestTMDBData(episode: AssetTO, andThen:(TMDBEpisode?)->Unit) {
        episodesViewModel.fetchEpisode(episode){tmdbEpisode ->
            CoroutineScope(Dispatchers.Main).launch {
                andThen(tmdbEpisode)
            }
        }
    }

    override fun getTmdbEpisode(episode: AssetTO): TMDBEpisode? {
        return episodesViewModel.getEpisode(episode)
    }

    override fun onDownloadClick(episode: AssetTO, button: DownloadButton) {
        videoDownloadUtils.bindButton(episode, button, activity, screenSplitViewModel, revenueCatViewModel)
    }

    /**
     * episodeId is treated as a 1-based position in the adapter's list (3 plays index 2); an id
     * outside the list plays the first episode.
     */
    override fun onEpisodeClick(episode: AssetTO, episodeId: Int) {
        try {
            PlayerActivity.startPlayer(episodesAdapter!!.getEpisodes()[episodeId - 1], activity)
        } catch (e: IndexOutOfBoundsException) {
            PlayerActivity.startPlayer(episodesAdapter!!.getEpisodes()[0], activity)
        }
    }

    override fun onDeleted(episode: AssetTO) {}

    override fun usesBackArrowIcon() = args.shouldHideBackButtonInMode

    /**
     * A series with an empty or null providerID hides refresh and keeps add, while a
     * provider-backed series hides add and keeps refresh; search is always hidden.
     */
    override fun configureMenu(menu: Menu?) {
        if (menu != null) {
            menu.findItem(
                if ((args.serie.providerID ?: "") == "") {
                    R.id.action_refresh
                } else {
                    R.id.action_add
                }
            ).setVisible(false)
            menu.findItem(R.id.action_search).setVisible(false)

        }
    }

    fun handleMenuItem(fragment: SerieEpisodesFragment, item: MenuItem) {
        when (item.itemId) {
            R.id.action_refresh -> {
                if (activity != null) {
                    // Refreshing needs confirmation, and the dialog's callback receives the
                    // fragment that was passed in.
                    MaterialDialogsCreator.showAlertDialog(context?.getString(R.string.global_cancel).orEmpty(), context?.getString(R.string.global_refresh).orEmpty(), context?.getString(R.string.playlist_want_to_refresh).orEmpty(), context?.getString(R.string.series_want_to_refresh_description).orEmpty(), activity,
                        SerieEpisodesRefreshCallback(fragment))
                }
            }
            R.id.action_add -> editSelectedItem(null)
            // Starting selection hides the menu item passed as the lambda's third argument.
            R.id.action_select -> recyclerSelectionHandler.beginSelection { mode, menu, it ->
                it?.setVisible(false)
            }

        }
    }

    /**
     * Ends any active selection mode so it does not outlive the paused screen.
     */
    override fun onPause() {
        super.onPause()

        (recyclerSelectionHandler.myActionMode)?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops download events from reaching a fragment whose views are gone.
        videoDownloadManager.listener = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDownloadStarted(episode: AssetTO) {
        // Each download event below maps to one button state and does nothing when the episode's
        // row is not on screen.
        findDownloadButton(episode)?.state = DownloadButton.State.Downloading
    }

    override fun onDownloadFinished(episode: AssetTO) {
        findDownloadButton(episode)?.state = DownloadButton.State.Completed
    }

    override fun onAddedToQueue(episode: AssetTO) {
        findDownloadButton(episode)?.state = DownloadButton.State.Waiting
    }

    override fun onCancelled(episode: AssetTO) {

    }

    override fun onDownloadError(episode: AssetTO) {
        findDownloadButton(episode)?.state = DownloadButton.State.Error
    }

    /**
     * Swaps the visibility of the row's checked and unchecked views; either view may be missing,
     * which the safe calls allow for.
     */
    override fun setItemChecked(serialView: View, isChecked: Boolean) {
        val uncheckedView = serialView.findViewById<View>(R.id.checkbox_unchecked)
        val checkedView = serialView.findViewById<View>(R.id.checkbox_checked)
        if (isChecked) {
            uncheckedView?.hide()
            checkedView?.show()
        } else {
            checkedView?.hide()
            uncheckedView?.show()
        }
    }

    override fun navigateToSelection(mode: ActionMode?) {

    }

    override fun confirmDeleteSelected(actionMode: ActionMode?) {
        activity?.let {
            // Confirming deletes the selection, shows a message and ends the action mode;
            // cancelling changes nothing.
            MaterialDialogsCreator.showDeleteConfirmDialog(
                it.getString(R.string.global_delete) + " ?",
                context?.getString(R.string.episodes_delete_selected).orEmpty(), it,
                object : ConfirmCallback {
                    override fun onConfirm() {
                        deleteSelectedItems()
                        showMessage(context?.getString(R.string.episodes_selected_deleted))
                        actionMode?.finish()
                    }

                    override fun onCancel() {


                    }

                })
        }
    }

    /**
     * Before showEpisodes has set sectionAdapter, the uninitialized access throws and the call is
     * ignored.
     */
    override fun setSelectionEnabled(isSelection: Boolean) {
        try {
            episodesAdapter?.setIsEnable(isSelection)
            sectionAdapter.notifyDataSetChanged()
        } catch (ignored: UninitializedPropertyAccessException) {
        }
    }

    /**
     * Only episodes of this series are looked up. Their index in the adapter's list is shifted by
     * one to give the list position, so the first episode is position 1. The result is null when
     * the episode is not in the list or its row is not currently laid out.
     */
    fun findDownloadButton(episode: AssetTO): DownloadButton? {


        val isCurrentSerie = episode.serieID == args.serie.id
        if (isCurrentSerie) {
            val index = episodesAdapter?.getEpisodes()?.indexOfFirst { it.id == episode.id } ?: -1
            if (index != -1) {
                try {
                    val holder = episodesRecyclerView.findViewHolderForAdapterPosition(index + 1)
                    if (holder is EpisodeViewHolder) {
                        return holder.downloadButton
                    }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    override fun onProgressChanged(progress: Float, episode: AssetTO) {
        // The progress fraction is scaled to a whole percentage, e.g. 0.375 becomes 37.
        findDownloadButton(episode)?.setDownloadProgress((progress * 100).toInt())
    }

}
