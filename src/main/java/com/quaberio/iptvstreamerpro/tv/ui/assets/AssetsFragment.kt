/*
 * Shows the channels or movies of the playlist passed in the navigation arguments as a
 * RecyclerView list, with a preview panel for the focused item. onCreateView builds the list, then
 * asks the view model for stored assets. An empty list belonging to a provider is downloaded again
 * behind a progress HUD. Otherwise an empty-state view is shown. The adapter calls back here for
 * clicks, long presses, previews, EPG lookups and moves. A move relies on startMove setting
 * fromPosition before onMove or onMoveCanceled runs, and clickedPosition is where the list scrolls
 * back to after every reload.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AssetsBinding
import databinding.ChannelPreviewBinding
import app.binding.MoviePreviewBinding
import sd.EpgDataListener
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.service.MovieService
import com.quaberio.iptvstreamerpro.shared.viewmodel.AssetsViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.AssetsAdapter
import com.quaberio.iptvstreamerpro.tv.utils.addButton
import com.quaberio.iptvstreamerpro.tv.utils.addButtonWithFocus
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.kaopiz.kprogresshud.KProgressHUD
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.AssetActionListener
import params.com.stepprogressview.StepProgressView
import viewmodels.TMDBCallViewModel

/**
 * Implements both listener interfaces so the adapter can send item actions and program lookups to
 * this fragment.
 */
class AssetsFragment : Fragment(), AssetActionListener, EpgDataListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may arrive later reach
     * it through ?. so they do nothing once the view is gone.
     */
    internal var _binding: AssetsBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView, so nothing may read
     * it before that method runs.
     */
    internal lateinit var assetsViewModel: AssetsViewModel
    companion object {
        private const val TAG = "AssetsFragment"
    }
    /**
     * Supplies the playlist whose type (LIVE or MOVIE) and providerID decide nearly every branch
     * below.
     */
    val args: AssetsFragmentArgs by navArgs()
    /**
     * Last row the user clicked or long-pressed. After a reload the list scrolls back to it, and
     * it starts at 0, the top.
     */
    internal var clickedPosition: Int = 0
    /**
     * Created in onCreateView with an empty list and filled through updateAssets once data
     * arrives.
     */
    internal lateinit var assetsAdapter: AssetsAdapter

    /**
     * Adapter index of the asset being moved, with -1 meaning no move is in progress. startMove
     * sets it, onMove reads it and onMoveCanceled resets it.
     */
    private var fromPosition = -1

    /**
     * Scoped to the hosting activity, so the TMDB data it holds is shared beyond this fragment.
     */
    val tMDBCallViewModel by activityViewModels<TMDBCallViewModel>()
    private val revenueCatViewModel by activityViewModels<RevenueCatViewModel>()

    /**
     * Called by the adapter as its EpgDataListener. The request goes straight to the view model,
     * which passes the current program, possibly null, to the callback.
     */
    override fun fetchPrograms(asset: AssetTO, callback: (XMLTVProgramTO?) -> Unit) {
        assetsViewModel.fetchCurrentProgram(asset, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated first because every later step reaches its views through this binding.
        _binding = AssetsBinding.inflate(inflater, container)

        assetsViewModel = ViewModelProvider(this)[AssetsViewModel::class.java]

        (activity as? TvActivity)?.setFragmentTitle(args.playlist.name ?: "")

        _binding?.recyclerView?.let { setDefaultItemAnimator(it) }

        _binding?.recyclerView?.setLayoutManager(LinearLayoutManager(context))
        // Read once here and handed to the adapter together with the empty list it starts from.
        val isMovie = args.playlist.type == PlaylistTO.Type.MOVIE
        // The fragment is passed twice, as action listener and as EPG listener, so clicks, moves
        // and program lookups all come back to methods in this class.
        assetsAdapter = AssetsAdapter(ArrayList(), isMovie, this, this, context)
        _binding?.recyclerView?.adapter = assetsAdapter

        // Null when there is no activity. Every later use goes through ?. so loading still runs,
        // just without a spinner.
        val progressHud = activity?.let {
            val hud = createHud(it, 14, it)
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            hud
        }
        // There are three outcomes. Stored assets are shown directly. An empty playlist with a
        // providerID is fetched again from its provider. An empty playlist without one shows the
        // placeholder with an add button.
        assetsViewModel.refreshData(args.playlist) {
            if (it.isNotEmpty()) {
                Log.d(TAG, "playlist not empty")
                assetsAdapter.updateAssets(it)
                val currentActivity = activity
                // Skips a finishing activity, since this callback can arrive after the user has
                // left. dismiss is also wrapped because the HUD may already be detached.
                if (currentActivity != null && !currentActivity.isFinishing) {
                    currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        progressHud?.dismiss()
                    } catch (_: Exception) {}
                }
                // Queued on the main dispatcher so the scroll is requested after updateAssets. The
                // binding is checked again because the view may be destroyed by then.
                CoroutineScope(Dispatchers.Main).launch {
                    _binding?.recyclerView?.scrollToPosition(clickedPosition)
                }
                // Header buttons appear only once content exists. In the empty branch they are
                // added only in the second callback of updatePlaylist.
                setupMenuButtons()
            } else {
                val currentActivity = activity
                if (currentActivity != null && !currentActivity.isFinishing) {
                    currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        progressHud?.dismiss()
                    } catch (_: Exception) {}
                }
                Log.d(TAG, "playlist empty")
                // Empty string and null both mean "no provider", the same test used in
                // handleNoContentView and setupMenuButtons. For example, a providerID of "" goes
                // straight to the placeholder.
                if (args.playlist.providerID != "" && args.playlist.providerID != null) {
                    Log.d(TAG, "playlist not fav")
                    progressHud?.show()
                    // The first callback dismisses the HUD and shows the empty-state view. The
                    // second reads the refreshed list from the view model's LiveData and adds the
                    // header buttons.
                    assetsViewModel.updatePlaylist(
                        args.playlist,
                        M3uFileDownloader.getXtreamLogger(progressHud, activity),
                        {
                            progressHud?.dismiss()
                            handleNoContentView()
                        },
                        {
                            progressHud?.dismiss()
                            // Falls back to an empty list when the LiveData holds no value.
                            assetsAdapter.updateAssets(assetsViewModel.assets.value ?: ArrayList())
                            setupMenuButtons()
                        }
                    )
                } else {
                    Log.d(TAG, "playlist fav")
                    handleNoContentView()
                }
            }
        }

        // Safe to unwrap here because it was assigned at the top of this method.
        return _binding!!.root
    }

    /**
     * Playlists without a provider get a focused placeholder whose button opens the add-asset
     * screen. Provider playlists get the same title and message, with an empty button title, no
     * focus request and a click that does nothing. Types other than LIVE and MOVIE get no view.
     */
    internal fun handleNoContentView() {
        // The whole placeholder is skipped if the view has already been destroyed.
        _binding?.let { binding ->
            if (args.playlist.providerID == "" || args.playlist.providerID == null) {
                when (args.playlist.type) {
                    PlaylistTO.Type.LIVE -> {
                        addButtonWithFocus(
                            layout = binding.root,
                            activity = activity,
                            icon = R.drawable.ic_tv,
                            title = context?.getString(R.string.global_live)
                                ?: "",
                            description =  context?.getString(R.string.no_content_no_item_found)
                                ?: "",
                            buttonTitle = context?.getString(R.string.playlists_add_channel),
                            buttonOnClick = {
                                navigateToAddAsset()
                            }
                        )
                    }
                    PlaylistTO.Type.MOVIE -> {
                        addButtonWithFocus(
                            layout = binding.root,
                            activity = activity,
                            icon = R.drawable.ic_movie,
                            title = context?.getString(R.string.global_movies) ?: "",
                            description = context?.getString(R.string.no_content_no_item_found) ?: "",
                            buttonTitle = context?.getString(R.string.playlists_add_movie),
                            buttonOnClick = {
                                navigateToAddAsset()
                            }
                        )

                    }
                    else -> {}
                }
            }
            else {
                when (args.playlist.type) {
                    PlaylistTO.Type.LIVE -> {
                        addButton(
                            layout = binding.root,
                            activity = activity,
                            icon = R.drawable.ic_tv,
                            title = context?.getString(R.string.global_live) ?: "",
                            description = context?.getString(R.string.no_content_no_item_found) ?: "",
                            buttonTitle = "",
                            requestFocus = false
                        ){
                        }
                    }
                    PlaylistTO.Type.MOVIE -> {
                        addButton(
                            layout = binding.root,
                            activity = activity,
                            icon = R.drawable.ic_movie,
                            title = context?.getString(R.string.global_movies) ?: "",
                            description = context?.getString(R.string.no_content_no_item_found) ?: "",
                            buttonTitle = "",
                            requestFocus = false
                        ){
                        }
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Opens the edit screen with a null asset and the current playlist. Any exception from
     * findNavController or navigate is caught, so a click at the wrong moment does nothing.
     */
    private fun navigateToAddAsset() {
        try {
            val playlist = args.playlist
            findNavController().navigate(AssetsToAssetEditAddAction(null, playlist, null))
        } catch (_: Exception) {}
    }

    /**
     * indexOf compares with equals and returns -1 when the asset is not in the adapter's list.
     */
    internal fun startMove(asset: AssetTO) {
        fromPosition = assetsAdapter.assets.indexOf(asset)
        assetsAdapter.setItemMoving(fromPosition)
    }

    /**
     * Search is added every time. EPG is added only for LIVE playlists, and the add button only
     * for playlists without a provider. It runs after each successful load.
     */
    internal fun setupMenuButtons() {
        (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_search, null, MenuSearchClick(this))
        if (args.playlist.type == PlaylistTO.Type.LIVE) {
            (activity as? TvActivity)?.addHeaderButton(null, "EPG", MenuEpgClick(this))
        }
        if ((args.playlist.providerID ?: "") == "") {
            (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_add, null) {
                navigateToAddAsset()
            }
        }
    }

    /**
     * The position is stored before the PIN gate so the later reload scrolls back to this row.
     */
    override fun onAssetClick(asset: AssetTO, position: Int) {
        clickedPosition = position

        // The navigation block is handed to PINUtility together with the asset's isProtected flag,
        // so it runs inside the gate.
        PINUtility.requirePinThen(this, asset.isProtected){
            try {
                // Movies open the movie screen. Other types open the asset editor when isPro is
                // true and the pro-version screen otherwise, so a null isPro counts as not pro.
                if(args.playlist.type == PlaylistTO.Type.MOVIE){
                    findNavController().navigate(
                        AssetsToMovieAction(asset, false)
                    )
                }
                else if(revenueCatViewModel.isPro.value == true){
                    findNavController().navigate(AssetEditDirections.create(asset, args.playlist))
                }else{
                    findNavController().navigate(R.id.action_global_proVersionFragment)
                }

            }catch (_: Exception){}
        }

    }

    override fun onAssetLongClick(modelData: AssetTO, clickedPosition: Int) {
        // The parameter shadows the field, so the field is named through this.
        this.clickedPosition = clickedPosition
        val confirmDialog = ConfirmDialog(activity, modelData.name, null)
        // Each option handler gets the dialog so it can close it. Delete is the only option styled
        // as DESTRUCTIVE.
        confirmDialog.showOptions(
            options = listOf(
                DialogOption(
                    title = context?.getString(R.string.global_edit),
                    type = DialogOption.Type.DEFAULT,
                    onClick = AssetLongClickPinGate(modelData, confirmDialog, this)
                ),
                DialogOption(
                    title = context?.getString(R.string.global_move),
                    type = DialogOption.Type.DEFAULT,
                    onClick = AssetMoveAndDismiss(modelData, confirmDialog, this)
                ),
                DialogOption(
                    title = context?.getString(R.string.playlist_copy_to),
                    type = DialogOption.Type.DEFAULT,
                    onClick = AssetCopyToPlaylistGate(modelData, confirmDialog, this)
                ),
                DialogOption(
                    title = context?.getString(R.string.global_delete),
                    type = DialogOption.Type.DESTRUCTIVE,
                    onClick = AssetDeleteDialogOpener(modelData, confirmDialog, this)
                ),
                DialogOption(
                    title = context?.getString(R.string.global_cancel),
                    type = DialogOption.Type.DEFAULT,
                    onClick = DismissDialogAction(confirmDialog)
                )
            )
        )
    }


    /**
     * Replaces the preview panel contents on every call. MOVIE playlists get the movie preview,
     * and every other type gets the channel preview.
     */
    override fun showPreview(asset: AssetTO, position: Int) {
        if (args.playlist.type != PlaylistTO.Type.MOVIE) {
            _binding?.previewHolder?.removeAllViews()
            val view = LayoutInflater.from(context).inflate(R.layout.tv_layout_preview_channel_details, _binding?.root, false)

            // look up every required view, remembering the id of the first missing one
            var missingId = R.id.channelImg
            // The run block returns null at the first lookup that fails. Because missingId is
            // reassigned just before each lookup, it names that view. For example, a layout
            // without next_program leaves missingId at R.id.next_program.
            val channelBinding = run {
                val channelImg = ViewBindings.findChildViewById<ImageView>(view, R.id.channelImg) ?: return@run null
                missingId = R.id.currentProgram
                val currentProgram = ViewBindings.findChildViewById<LinearLayout>(view, R.id.currentProgram) ?: return@run null
                missingId = R.id.next_program
                val nextProgram = ViewBindings.findChildViewById<LinearLayout>(view, R.id.next_program) ?: return@run null
                missingId = R.id.next_program_period
                val nextProgramPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.next_program_period) ?: return@run null
                missingId = R.id.next_program_title
                val nextProgramTitle = ViewBindings.findChildViewById<TextView>(view, R.id.next_program_title) ?: return@run null
                missingId = R.id.program_description
                val programDescription = ViewBindings.findChildViewById<TextView>(view, R.id.program_description) ?: return@run null
                missingId = R.id.program_period
                val programPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.program_period) ?: return@run null
                missingId = R.id.program_progress
                val programProgress = ViewBindings.findChildViewById<StepProgressView>(view, R.id.program_progress) ?: return@run null
                missingId = R.id.program_title
                val programTitle = ViewBindings.findChildViewById<TextView>(view, R.id.program_title) ?: return@run null
                // The inflated root is cast to LinearLayout, so the layout's root element must be
                // one.
                ChannelPreviewBinding(
                    view as LinearLayout, channelImg, currentProgram, nextProgram, nextProgramPeriod,
                    nextProgramTitle, programDescription, programPeriod, programProgress, programTitle
                )
            }
            if (channelBinding == null) {
                val resourceName = view.resources.getResourceName(missingId)
                // Fails at once with the resource name, so the absent view can be identified from
                // the message.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            _binding?.previewHolder?.addView(channelBinding.root)
            setupChannelPreview(asset, channelBinding)

        } else {
            _binding?.previewHolder?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            val movieBinding = MoviePreviewBinding.inflate(inflater, _binding?.root)
            _binding?.previewHolder?.addView(movieBinding.root)

            // The TMDB request goes through the activity-scoped view model. The title is set right
            // away from the asset name, before any fetched data arrives.
            tMDBCallViewModel.getTMDBData(asset)
            movieBinding.movieTitle.text = asset.name

            setupMoviePreview(asset, movieBinding, position)
        }
    }

    private fun setupMoviePreview(asset: AssetTO, movieBinding: MoviePreviewBinding, position: Int) {
        // Runs updateMoviePreview on the main dispatcher because it works with the preview's
        // views.
        CoroutineScope(Dispatchers.Main).launch {
            updateMoviePreview(asset, movieBinding, position)
        }
    }

    internal fun getTMDBData(movieBinding: MoviePreviewBinding, asset: AssetTO, position: Int) {
        // findViewHolderForAdapterPosition returns null when the row is not laid out, so
        // MovieDataCallback may receive a null holder.
        val holder = _binding?.recyclerView?.findViewHolderForAdapterPosition(position) as? AssetsAdapter.MyViewHolder
        // The empty lambda is passed as the second argument. All results are handled by
        // MovieDataCallback, which holds the fragment, asset, binding and row holder.
        MovieService.getTMDBData(asset, {}, MovieDataCallback(this, asset, movieBinding, holder))
    }

    fun loadIcon(asset: AssetTO, imageView: ImageView, errorDrawable: Drawable?) {
        // The context may be null if the fragment is detached. The error drawable is passed
        // through for ImageDownloaderController to use.
        ImageDownloaderController.loadFullResImage(context, asset.iconUrl, imageView, errorDrawable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. The ?. accesses above depend
        // on this null.
        _binding = null
    }

    override fun onMove(position: Int) {
        try {
            // Reads the sort values of the source and target rows from the adapter. For example,
            // moving a row with sort 3 onto one with sort 7 calls moveDO(assets, 3, 7).
            val sort = assetsAdapter.assets[fromPosition].sort
            val sort1 = assetsAdapter.assets[position].sort
            val playlistTO = args.playlist
            // The asset list is reloaded from storage by playlist id, so moveDO works on stored
            // records rather than the adapter's copies. Any exception in this block is caught and
            // ignored.
            val assets = PlaylistTO.loadAssets(playlistTO.id)
            // persist the new order by moving the asset from one sort slot to the other
            AssetTO.moveDO(assets, sort, sort1)
        }catch (e:Exception){}
    }

    override fun observePrograms(asset: AssetTO) {
        // Removes this fragment's view-lifecycle observers from the asset's current and next EPG
        // data. Nothing happens when the view model returns null.
        assetsViewModel.getCurrentEpg(asset)?.removeObservers(viewLifecycleOwner)
        assetsViewModel.getNextEpg(asset)?.removeObservers(viewLifecycleOwner)
    }

    override fun onMoveCanceled() {
        // Reloads the playlist so the adapter shows the stored order again. fromPosition is
        // cleared and the list scrolls back to clickedPosition on the main dispatcher.
        assetsViewModel.refreshData(args.playlist) {
            assetsAdapter.updateAssets(assetsViewModel.assets.value ?: ArrayList())
            CoroutineScope(Dispatchers.Main).launch {
                fromPosition = -1
                _binding?.recyclerView?.scrollToPosition(clickedPosition)
            }
        }
    }

}
