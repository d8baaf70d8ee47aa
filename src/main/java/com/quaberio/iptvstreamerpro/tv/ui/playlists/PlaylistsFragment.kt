/*
 * Shows the playlists of one show type (live, movies, series or favorites) on a TV screen and
 * handles clicks, long-press menus and drag moves on them. onCreateView binds the layout by hand
 * and reads the saved grid or list mode. It then creates an empty adapter, shows a progress HUD
 * and asks PlaylistsViewModel for the playlists; the callback either fills the adapter and header
 * buttons or builds a no-content view. clickedPosition is set on click or long press so that a
 * reload can scroll back to that item, and fromPosition must be set by onMoveBegin before
 * onItemMoved reads it. The companion functions show their own HUD and pass the duplicate or
 * update work to PlaylistsViewModel with result actions.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.PlaylistsAdapter
import com.quaberio.iptvstreamerpro.tv.utils.ButtonLiveFocusListener
import com.quaberio.iptvstreamerpro.tv.utils.ButtonMovieFocusListener
import com.quaberio.iptvstreamerpro.tv.utils.ButtonSeriesFocusListener
import com.quaberio.iptvstreamerpro.tv.utils.TvScrollListener
import com.quaberio.iptvstreamerpro.tv.utils.addButtonWithFocus
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.kaopiz.kprogresshud.KProgressHUD
import databinding.FavoritesNoContentBinding
import app.binding.RecyclerListBinding
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.PlaylistActionListener

/**
 * Implements PlaylistActionListener so the adapter and the action objects created here report
 * clicks, long presses and moves back to this fragment.
 */
class PlaylistsFragment : Fragment(), PlaylistActionListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so binding is nullable and every caller
     * reaches views through ?. and does nothing once the view is gone.
     */
    private var _binding: RecyclerListBinding? = null
    internal val binding                       get() = _binding
    internal lateinit var playlistsAdapter: PlaylistsAdapter
    internal lateinit var playlistsViewModel: PlaylistsViewModel
    /**
     * showType selects the title, the no-content view, the long-press options and the stored list
     * that a move writes to.
     */
    internal val args: PlaylistsFragmentArgs by navArgs()
    /**
     * Starts at 0, so the first load scrolls to the top; afterwards it holds the last clicked or
     * long-pressed adapter position.
     */
    internal var clickedPosition               = 0
    /**
     * Stays -1 until onMoveBegin finds the moving playlist; onItemMoved uses it as the source
     * index.
     */
    internal var fromPosition                  = -1
    /**
     * Grid until onCreateView replaces it with the saved preference; it picks the column count and
     * is handed to the adapter.
     */
    internal var currentDisplayType            = PlaylistsAdapter.DisplayType.Grid

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tv_fragment_playlists, container, false)
        // This lookup only checks that the layout contains the view and throws if it is missing;
        // the result is not kept.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.linearLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.linearLayout))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        // The hand-built binding needs the inflated root to be a ConstraintLayout, otherwise the
        // cast throws.
        _binding = RecyclerListBinding(root as ConstraintLayout, recyclerView)
        // A provider keyed on this fragment returns the view model scoped to the fragment rather
        // than to the activity.
        playlistsViewModel = ViewModelProvider(this).get(PlaylistsViewModel::class.java)
        // The else branch covers FAVORITES; each title is null if no context is attached.
        val subtitle = when (args.showType) {
            PlaylistsViewModel.ShowType.LIVE    -> context?.getString(R.string.global_live)
            PlaylistsViewModel.ShowType.SERIES  -> context?.getString(R.string.global_series)
            PlaylistsViewModel.ShowType.MOVIES  -> context?.getString(R.string.global_movies)
            else                                -> context?.getString(R.string.global_favorites)
        }
        (activity as? TvActivity)?.setFragmentTitle(subtitle)
        TmdbUtils.close()
        // With no context, sharedPreferences and typeString are both null, and the parse below
        // falls back to Grid.
        val sharedPreferences = context?.getSharedPreferences(getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        val typeString = sharedPreferences?.getString(getString(R.string.shared_preferences_display_type), "")
        val gson = Gson()
        try {
            // The preference holds the enum as Gson JSON; a null result or any parse exception
            // leaves the mode at Grid.
            currentDisplayType = gson.fromJson(typeString, PlaylistsAdapter.DisplayType::class.java) ?: PlaylistsAdapter.DisplayType.Grid
        } catch (e: Exception) {
            currentDisplayType = PlaylistsAdapter.DisplayType.Grid
        }
        binding?.recyclerView?.let { setDefaultItemAnimator(it) }
        // Must come after the preference is parsed, because it reads currentDisplayType to choose
        // the column count.
        updateLayoutManager()
        // The adapter starts with an empty list and only gets data in the refresh callback.
        playlistsAdapter = PlaylistsAdapter(ArrayList(), context, this, currentDisplayType)
        binding?.recyclerView?.adapter = playlistsAdapter
        binding?.recyclerView?.requestFocus()
        // Stays null when no activity is attached, and the callback's progress?.dismiss() then
        // does nothing.
        var progress: KProgressHUD? = null
        activity?.also { act ->
            val hud = createHud(act, 14, act)
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            progress = hud
        }
        // Not forced, so the view model decides whether to reload; onMoveCanceled uses force =
        // true instead.
        playlistsViewModel.refreshPlaylists(showType = args.showType, force = false, callback = {
            activity?.apply {
                if (!this.isFinishing) {
                    // The orientation is only changed, and the HUD only dismissed, while the
                    // activity is not finishing.
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    try {
                        progress?.dismiss()
                    } catch (ignored: Exception) {}
                }
            }
            if ((playlistsViewModel.playlists.value ?: ArrayList<PlaylistTO>()).isNotEmpty()) {
                setupMenuButtons()
                playlistsAdapter.setPlaylists(playlistsViewModel.playlists.value ?: ArrayList())
                // Dispatchers.Main posts the block to the main looper, so the scroll and focus run
                // after this callback returns and after setPlaylists has handed over the new data.
                CoroutineScope(Dispatchers.Main).launch {
                    binding?.recyclerView?.scrollToPosition(clickedPosition)
                    focusClickedItem()
                }
            } else {
                handleNoContentView()
            }
        })
        val tvActivity = activity as? TvActivity
        // The listener gets the activity only when it is a TvActivity, otherwise null.
        binding?.recyclerView?.addOnScrollListener(TvScrollListener(tvActivity))
        // Safe to unwrap here because _binding was assigned above in this same call.
        return binding!!.root
    }

    /**
     * Runs only when playlists were found; the no-content views add no header buttons, and the
     * favorites view clears them.
     */
    private fun setupMenuButtons() {
        (activity as? TvActivity)?.addHeaderButton(currentDisplayType.iconDrawableRes, null, CycleDisplayTypeClick(this))
        (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_search, null, OpenSearchClick(this))
        // Only the favorites screen gets an add button, which offers a new favorites list of each
        // type.
        if (args.showType == PlaylistsViewModel.ShowType.FAVORITES) {
            (activity as? TvActivity)?.addHeaderButton(R.drawable.ic_add, null, AddPlaylistMenuListener(this))
        }
    }

    /**
     * Live, movies and series get a view built by addButtonWithFocus, while favorites inflates its
     * own layout with one button per playlist type.
     */
    private fun handleNoContentView() {
        binding?.let {
            when (args.showType) {
                PlaylistsViewModel.ShowType.LIVE      -> {
                    // These three branches differ only in the icon, the title string and the
                    // action class that the button runs.
                    addButtonWithFocus(
                        it.root,
                        activity,
                        R.drawable.ic_tv,
                        context?.getString(R.string.global_live) ?: "",
                        context?.getString(R.string.no_content_no_playlist) ?: "",
                        context?.getString(R.string.no_content_add_iptv_provider),
                        OpenProvidersAction1(this@PlaylistsFragment)
                    )
                }
                PlaylistsViewModel.ShowType.MOVIES    -> {
                    addButtonWithFocus(
                        it.root,
                        activity,
                        R.drawable.ic_movie,
                        context?.getString(R.string.global_movies) ?: "",
                        context?.getString(R.string.no_content_no_playlist) ?: "",
                        context?.getString(R.string.no_content_add_iptv_provider),
                        OpenProvidersAction2(this@PlaylistsFragment)
                    )
                }
                PlaylistsViewModel.ShowType.SERIES    -> {
                    addButtonWithFocus(
                        it.root,
                        activity,
                        R.drawable.ic_series,
                        context?.getString(R.string.global_series) ?: "",
                        context?.getString(R.string.no_content_no_playlist) ?: "",
                        context?.getString(R.string.no_content_add_iptv_provider),
                        OpenProvidersAction3(this@PlaylistsFragment)
                    )
                }
                PlaylistsViewModel.ShowType.FAVORITES -> {
                    val group = it.root
                    val fragmentActivity = activity
                    val onTypeSelected = NavigateToAddPlaylistAction(this@PlaylistsFragment)
                    // Replaces the list with buttons for creating a favorites list of each type
                    group.removeAllViews()
                    val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.tv_fragment_favorites_no_content_view, group, false)
                    // Each required child is looked up the way a generated binding would do it,
                    // and a missing ID throws with its resource name.
                    val buttonLive = ViewBindings.findChildViewById<CardView>(view, R.id.buttonLive)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonLive))
                    val buttonLiveTitle = ViewBindings.findChildViewById<TextView>(view, R.id.buttonLiveTitle)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonLiveTitle))
                    val buttonMovie = ViewBindings.findChildViewById<CardView>(view, R.id.buttonMovie)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonMovie))
                    val buttonMovieTitle = ViewBindings.findChildViewById<TextView>(view, R.id.buttonMovieTitle)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonMovieTitle))
                    val buttonSeries = ViewBindings.findChildViewById<CardView>(view, R.id.buttonSeries)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonSeries))
                    val buttonSeriesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.buttonSeriesTitle)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonSeriesTitle))
                    // The description, icon and title views are only checked for presence;
                    // FavoritesNoContentBinding does not take them.
                    ViewBindings.findChildViewById<TextView>(view, R.id.no_content_desc)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no_content_desc))
                    ViewBindings.findChildViewById<ImageView>(view, R.id.no_content_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no_content_icon))
                    ViewBindings.findChildViewById<TextView>(view, R.id.no_content_title)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no_content_title))
                    val noContentBinding = FavoritesNoContentBinding(
                        view as ConstraintLayout, buttonLive, buttonLiveTitle,
                        buttonMovie, buttonMovieTitle, buttonSeries, buttonSeriesTitle
                    )
                    group.addView(noContentBinding.root)
                    // Each focus listener gets the whole noContentBinding, so it can reach the
                    // other buttons and titles as well as its own.
                    buttonLive.onFocusChangeListener = ButtonLiveFocusListener(fragmentActivity, noContentBinding)
                    buttonMovie.onFocusChangeListener = ButtonMovieFocusListener(fragmentActivity, noContentBinding)
                    buttonSeries.onFocusChangeListener = ButtonSeriesFocusListener(fragmentActivity, noContentBinding)
                    // Each card passes its PlaylistTO.Type to the one NavigateToAddPlaylistAction,
                    // which is invoked as a function.
                    buttonLive.setOnClickListener { onTypeSelected(PlaylistTO.Type.LIVE) }
                    buttonMovie.setOnClickListener { onTypeSelected(PlaylistTO.Type.MOVIE) }
                    buttonSeries.setOnClickListener { onTypeSelected(PlaylistTO.Type.SERIES) }
                    // As with the other no-content views, the header buttons go.
                    (fragmentActivity as? TvActivity)?.clearHeaderButtons()
                    // Gives D-pad focus to the live card first, since the list that would
                    // otherwise hold focus was removed.
                    buttonLive.requestFocus()
                }
            }
        }
    }

    /**
     * The position is saved before the PIN check so that a later refresh returns focus to this
     * item whatever the check decides.
     */
    override fun onPlaylistClick(playlist: PlaylistTO, position: Int) {
        clickedPosition = position
        PINUtility.requirePinThen(this, playlist.isProtected, PlaylistClickAction(playlist, this))
    }

    override fun onPlaylistLongPress(playlist: PlaylistTO, position: Int) {
        clickedPosition = position

        // All seven options are built up front, and showType then picks which of them appear and
        // in what order.
        val dialog = ConfirmDialog(activity, playlist.name, null)
        val cancelOption = DialogOption(context?.getString(R.string.global_cancel), DialogOption.Type.DEFAULT, CancelLongPressAction(dialog))
        val editOption = DialogOption(context?.getString(R.string.global_edit), DialogOption.Type.DEFAULT, EditPlaylistAction(this, playlist, dialog))
        val deleteOption = DialogOption(context?.getString(R.string.global_delete), DialogOption.Type.DESTRUCTIVE, DeletePlaylistAction(this, playlist, dialog))
        val updateOption = DialogOption(context?.getString(R.string.playlist_update), DialogOption.Type.DEFAULT, UpdatePlaylistAction(dialog, this, playlist))
        val duplicateOption = DialogOption(context?.getString(R.string.playlist_duplicate), DialogOption.Type.DEFAULT, DuplicatePlaylistAction(dialog, this, playlist))
        val moveOption = DialogOption(context?.getString(R.string.global_move), DialogOption.Type.DEFAULT, MovePlaylistAction(dialog, this, playlist))
        val addFavoritesOption = DialogOption(context?.getString(R.string.global_add_favorites), DialogOption.Type.DEFAULT, AddToFavoritesAction(dialog, this, playlist))
        // Live and movies offer edit, add to favorites, move, update, delete and cancel; series
        // drops add to favorites; favorites offer duplicate in place of update and add to
        // favorites. Delete is the only destructive option, and cancel is always last.
        val options = when (args.showType) {
            PlaylistsViewModel.ShowType.LIVE      -> arrayOf(editOption, addFavoritesOption, moveOption, updateOption, deleteOption, cancelOption)
            PlaylistsViewModel.ShowType.MOVIES    -> arrayOf(editOption, addFavoritesOption, moveOption, updateOption, deleteOption, cancelOption)
            PlaylistsViewModel.ShowType.SERIES    -> arrayOf(editOption, moveOption, updateOption, deleteOption, cancelOption)
            else                                  -> arrayOf(editOption, duplicateOption, moveOption, deleteOption, cancelOption)
        }
        // The chosen array is copied into an ArrayList in the same order.
        dialog.show(arrayListOf(*options))
    }

    internal fun openProvidersList() {
        try {
            // Any exception from navigation is swallowed, so a failed navigation leaves this
            // screen unchanged.
            navigateSafely(findNavController(), ActionOnlyNavDirections(R.id.action_playlistFragment_to_providersListFragment))
        } catch (ignored: Exception) {}
    }

    fun onMoveBegin(playlistTO: PlaylistTO) {
        // indexOf compares playlists with equals and gives -1 when the playlist is not in the
        // adapter's current list.
        fromPosition = playlistsAdapter.getPlaylists().indexOf(playlistTO)
        playlistsAdapter.setItemMoving(fromPosition)
    }

    /**
     * Reloads the list and restores focus through focusAfterMoveCanceled once the adapter has the
     * fresh data.
     */
    override fun onMoveCanceled() {
        // Forced, so the list is read again after a delete, duplicate, update or move.
        playlistsViewModel.refreshPlaylists(showType = args.showType, force = true, callback = {
            playlistsAdapter.setPlaylists(playlistsViewModel.playlists.value ?: ArrayList())
            CoroutineScope(Dispatchers.Main).launch {
                focusAfterMoveCanceled()
            }
        })
    }

    /**
     * Swaps positions for their sort values: for example, moving from an item with sort 5 to one
     * with sort 9 passes 5 and 9 to PlaylistTO.moveDO, together with the full list for this show
     * type. Any exception, such as an index out of range or a null item, is swallowed and nothing
     * is written.
     */
    override fun onItemMoved(toPosition: Int) {
        try {
            val origin = playlistsAdapter.getPlaylists()[fromPosition]!!.sort
            val target = playlistsAdapter.getPlaylists()[toPosition]!!.sort
            val lista  = when (args.showType) {
                // Live, series and movies read their active playlists, while favorites read all
                // favorites.
                PlaylistsViewModel.ShowType.LIVE      -> PlaylistTO.showActiveLivePlaylist()
                PlaylistsViewModel.ShowType.SERIES    -> PlaylistTO.showActiveSeriePlaylist()
                PlaylistsViewModel.ShowType.MOVIES    -> PlaylistTO.showActiveMoviePlaylist()
                else                                  -> PlaylistTO.getAllFavorites()
            }
            PlaylistTO.moveDO(lista, origin, target)
        } catch (ignored: Exception) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so nothing keeps the destroyed views; later callbacks
        // see a null binding.
        _binding = null
    }

    /**
     * List mode uses 2 columns and Grid or any other mode uses 5, applied only while the binding
     * exists.
     */
    fun updateLayoutManager() {
        if (currentDisplayType == PlaylistsAdapter.DisplayType.List) {
            binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
        } else {
            binding?.recyclerView?.layoutManager = GridLayoutManager(context, 5)
        }
    }

    companion object {
        /**
         * Static, so callers that hold only the fragment can start a duplicate; the HUD exists
         * only if the fragment is still attached to an activity.
         */
        fun duplicatePlaylist(selectedPlaylist: PlaylistTO, fragment: PlaylistsFragment) {
            var progress: KProgressHUD? = null
            fragment.activity?.also {
                val hud = createHud(it, 14, it)
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                progress = hud
            }
            // After the duplicate finishes, the copy joins the list and the progress is hidden.
            PlaylistsViewModel.duplicate(selectedPlaylist, DuplicateResultAction(fragment, progress))
        }

        /**
         * Shows the same kind of HUD and passes it to the logger as well as to both result
         * actions, so each of them can hide it.
         */
        fun updatePlaylist(playlistTO: PlaylistTO, fragment: PlaylistsFragment) {
            var progress: KProgressHUD? = null
            fragment.activity?.also {
                val hud = createHud(it, 14, it)
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                progress = hud
            }
            // Either callback hides the progress and tells how the update went.
            PlaylistsViewModel.update(
                playlistTO, M3uFileDownloader.getXtreamLogger(progress, fragment.activity),
                UpdateSuccessAction(fragment, progress),
                UpdateNotFoundAction(fragment, progress)
            )
        }
    }
}
