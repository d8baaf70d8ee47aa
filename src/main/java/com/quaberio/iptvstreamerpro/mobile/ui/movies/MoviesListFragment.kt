/*
 * Shows the movie assets of one playlist, taken from the navigation arguments, as a grid. It falls
 * back to a placeholder when the playlist has no assets, and it supports name filtering,
 * multi-select delete, edit and copy-to-playlist actions, and a reload from the playlist's
 * provider. Assets are read once through PlaylistTO.loadAssets and handed to MovieAdapter, which
 * holds what is displayed from then on, so deletes and reloads go through the adapter. The
 * selection handler and adapter are created in createDetailView and then shared by the menu, the
 * selection callbacks and onPause, so those must run after it. A playlist with a blank providerID
 * is treated as local (assets can be added), and any other playlist as provider-backed (it can be
 * refreshed).
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.example.iptvlibrary.xtream.XtreamController
import com.google.android.material.card.MaterialCardView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.asset.MovieAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.SearchFilterListener
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionListener
import com.kaopiz.kprogresshud.KProgressHUD

import java.util.ArrayList

import app.binding.PlaylistScreenBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import base.BaseFragment
import extensions.hide
import extensions.show
import callbacks.ConfirmCallback
import listeners.OnItemClickListener
import transitions.MotionTransition

/**
 * Serves as the adapter's click listener and as the selection handler's listener, so taps and
 * action-mode commands both come back into this fragment.
 */
class MoviesListFragment : BaseFragment(), OnItemClickListener, RecyclerSelectionListener {
    /**
     * Non-null only between createDetailView and onDestroyView; the `!!` uses below depend on that
     * window.
     */
    private var binding: PlaylistScreenBinding? = null

    /**
     * Snapshot of the assets at view creation; a refresh pushes new assets into the adapter but
     * does not replace this list.
     */
    internal lateinit var list: ArrayList<AssetTO>
    internal lateinit var movieAdapter: MovieAdapter

    /**
     * Tracks the multi-selected items and the action mode that onPause finishes.
     */
    private lateinit var recyclerSelectionHandler: RecyclerSelectionHandler

    /**
     * Supplies the playlist (its id, name and providerID), the placeholder title and the
     * back-arrow flag.
     */
    val args: MoviesListFragmentArgs by navArgs()

    // ────────────────────────────────────────────────────────────────────────
    // Fragment life-cycle
    // ────────────────────────────────────────────────────────────────────────
    override
    fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the returned root is attached by the caller.
        binding = PlaylistScreenBinding.inflate(inflater, container, false)

        // Enter and return transitions share the large motion duration resource so that both
        // directions animate for the same time.
        enterTransition          = MotionTransition(0, true).apply   { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }

        returnTransition         = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        // selection helper
        recyclerSelectionHandler = RecyclerSelectionHandler(activity, this)

        // root view + keyboard handling
        val rootView = binding!!.root
        // Sets up keyboard handling on the root view, and the same helper is reused by the toolbar
        // click listener below.
        val softKeyboardUtils = SoftKeyboardUtils()
        softKeyboardUtils.setupUI(
            rootView,
            activity
        )
        // If the activity has no view with this toolbar id, the safe call skips the listener.
        activity?.findViewById<Toolbar>(R.id.toolbar)
            ?.setOnClickListener(
                SeriesClickListener(
                    softKeyboardUtils,
                    2,
                    activity
                )
            )

        /* ── data load ─────────────────────────────────────── */
        list = PlaylistTO.loadAssets(args.playlist.id)

        /* ── RecyclerView plumbing ─────────────────────────── */
        recyclerView = binding?.playlistRecycler
        // Sets the shared item animator, grid layout and main view before the adapter is attached.
        recyclerView?.let { setDefaultItemAnimator(it) }
        recyclerView?.layoutManager = GridLayoutManager(context, getSpanCount())
        mainView     = binding?.root

        // The adapter receives this fragment for item callbacks and the selection handler so it
        // can reflect selection state.
        movieAdapter = MovieAdapter(list, context, this, recyclerSelectionHandler)
        recyclerView?.adapter = movieAdapter
        // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has items,
        // so a restored position is not lost on an empty grid.
        recyclerView?.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        /* touch helper for the list items */
        val callback = MoviesItemTouchCallback(this)
        // The touch callback is given this fragment so swipe or drag gestures can reach its
        // adapter.
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)

        // ───────── Empty-state handling ─────────
        if (list.isNotEmpty()) {
            // hide placeholder
            binding?.playlistRecycler?.show()
            // When there are assets, the grid is shown and the placeholder hidden; otherwise it is
            // the reverse.
            binding?.noContent?.root?.hide()
        } else {
            // show placeholder, hide list
            binding?.playlistRecycler?.hide()
            binding?.noContent?.root?.show()

            // visuals
            binding?.noContent?.noContentIcon?.setImageResource(R.drawable.ic_movie)

            // texts
            binding?.noContent?.noContentTitle?.text = args.playlistName
            binding?.noContent?.noContentDesc?.text =
                context?.getString(R.string.no_content_playlist_empty)
            binding?.noContent?.noContentButton?.text =
                context?.getString(R.string.playlists_add_movie)

            // behaviour
            if ((args.playlist.providerID ?: "") == "")
                binding?.noContent?.noContentButton?.setOnClickListener { editSelectedItem(null) }
            else
                binding?.noContent?.noContentButton?.hide()
        }
        // Called on every view creation, after the grid has been built.
        TmdbUtils.close()
        return binding!!.root
    }

    // ────────────────────────────────────────────────────────────────────────
    // Options menu
    // ────────────────────────────────────────────────────────────────────────
    override
    fun configureMenu(menu: Menu?) {
        // Local playlists hide refresh and provider playlists hide add, so exactly one of the two
        // is shown.
        if ((args.playlist.providerID ?: "") == "")
            menu?.findItem(R.id.action_refresh)?.isVisible = false
        else
            menu?.findItem(R.id.action_add)?.isVisible = false

        // Reads the lateinit movieAdapter, so this must run after createDetailView; the safe cast
        // leaves searchItem null if the action view is not a SearchView.
        val searchItem = menu?.findItem(R.id.action_search)?.actionView as? SearchView
        val adapter = movieAdapter
        val hint = context?.getString(R.string.filter_by_movie_name)
        val currentActivity = activity
        val searchManager = currentActivity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchItem?.let {
            it.setSearchableInfo(searchManager.getSearchableInfo(currentActivity?.componentName))
            it.queryHint  = hint
            // Lets the search field expand across the whole toolbar.
            it.maxWidth   = Integer.MAX_VALUE
            // Typing filters the adapter by movie name; that filtered view is what onItemClick
            // indexes.
            it.setOnQueryTextListener(SearchFilterListener(adapter))
        }
    }

    /**
     * Always returns true, so every item click counts as handled, including ids not matched below.
     */
    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
            when (item.itemId) {

                R.id.action_add     -> editSelectedItem(null)

                R.id.action_refresh -> confirmRefreshPlaylist()

                // Starts selection mode; for local playlists the third menu item of the action
                // mode is hidden.
                R.id.action_select  ->
                    recyclerSelectionHandler.beginSelection { _, _, thirdItem ->
                        if ((args.playlist.providerID ?: "") == "")
                            thirdItem?.isVisible = false
                    }
            }
            true
        }

    override fun getMenuResId(): Int? = R.menu.playlists_options_menu

    // ────────────────────────────────────────────────────────────────────────
    // Playlist reload
    // ────────────────────────────────────────────────────────────────────────
    private fun confirmRefreshPlaylist() {
        // The dialog takes refreshPlaylist as a function reference to run if the user confirms.
        MaterialDialogsCreator.showRefreshPlaylistDialog(activity, ::refreshPlaylist)
    }

    private fun refreshPlaylist() {
        val currentActivity = requireActivity()
        // A spinner HUD that cannot be cancelled and dims the screen to half, which blocks input
        // while the reload runs.
        val hud = createHud(currentActivity, 14, currentActivity)
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        hud.setLabel(null)
        hud.setCancellable(false)
        hud.setAnimationSpeed(2)
        hud.setDimAmount(0.5f)
        hud.show()

        // The logger is given the HUD, so reload progress can be reported through it; the callback
        // reports a count and an error, null meaning success.
        XtreamController(M3uFileDownloader.getXtreamLogger(hud, activity))
            .reloadPlaylist(args.playlist) { count, error ->
                if (error == null) {
                    // UI work is moved onto the main dispatcher because the reload callback
                    // carries no thread guarantee here.
                    CoroutineScope(Dispatchers.Main).launch {
                        // If the fragment has lost its activity, the HUD is dismissed, any
                        // exception from that is ignored, and the update stops.
                        val hostActivity = activity ?: run {
                            try { hud.dismiss() } catch (e: Exception) { }
                            return@launch
                        }
                        KProgressHUDUtility.showSuccess(hud, hostActivity)
                        // Clears the grid, waits one second while the success HUD shows, then
                        // reloads the assets from storage by playlist id.
                        movieAdapter.clearAssets()
                        delay(1_000)
                        val assets = PlaylistTO.loadAssets(args.playlist.id)
                        movieAdapter.updateAssets(assets)
                        // A null count is formatted as an empty string in the message.
                        showMessage(
                            context?.getString(R.string.movie_nb_updated, count ?: "")
                        )
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        KProgressHUDUtility.dismissHud(hud, activity)
                        activity?.let {
                            KProgressHUDUtility.showError(
                                it.getString(R.string.error_something_went_wrong),
                                it
                            )
                        }
                    }
                }
            }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Selection helpers
    // ────────────────────────────────────────────────────────────────────────
    override fun confirmDeleteSelected(mode: ActionMode?) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            val title = it.resources.getString(R.string.global_delete) + " ?"
            MaterialDialogsCreator.showDeleteConfirmDialog(
                title,
                context?.getString(R.string.movie_delete_selected).orEmpty(),
                it,
                object : ConfirmCallback {
                    override fun onCancel() = Unit

                    // Deletion, the message and ending the action mode happen only on confirm;
                    // cancel leaves the selection as it is.
                    override fun onConfirm() {
                        deleteSelectedItems()
                        showMessage(context?.getString(R.string.movie_selected_deleted))
                        mode?.finish()
                    }
                })
        }
    }

    override fun navigateToSelection(mode: ActionMode?) {
        exitTransition          = MotionTransition(0, true).apply   { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }
        reenterTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        // Copies the selection into a ChannelsArray to pass as the navigation argument for
        // choosing a target playlist.
        val selectedPlaylist = ChannelsArray().apply {
            addAll(recyclerSelectionHandler.selectedItems as ArrayList<AssetTO>)
        }

        navigateSafely(
            findNavController(),
            ActionMoviesListFragmentToSelectMoviesPlaylist(selectedPlaylist)
        )
    }

    /**
     * Also used by the add button and menu item with a null mode, where there is normally no
     * selection.
     */
    override fun editSelectedItem(mode: ActionMode?) {
        exitTransition          = MotionTransition(0, true).apply   { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }
        reenterTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        // Type 2 edits the first selected asset, re-read by id; type 1 creates a new asset already
        // tied to this playlist.
        var argsType = 2
        val selected = if (recyclerSelectionHandler.selectedItems.isNotEmpty()) {
            AssetTO.getFromID(
                (recyclerSelectionHandler.selectedItems[0] as AssetTO).id
            )
        } else {
            argsType = 1
            AssetTO().apply { playlistID = args.playlist.id }
        }

        // If the selected asset can no longer be found by id, nothing opens, but the action mode
        // still ends.
        if (selected != null)
            // Protected assets ask for a PIN before the editor opens.
            PINUtility.requirePinThen(this, selected.isProtected)
            {
                val editArgs = ActionMoviesListFragmentToAssetEditFragment(selected, argsType)
                navigateSafely(findNavController(), editArgs)
            }
        mode?.finish()
    }

    // ────────────────────────────────────────────────────────────────────────
    // Delete
    // ────────────────────────────────────────────────────────────────────────
    fun deleteSelectedItems() {
        // Copies the selection first so the loop works on a fixed list while the adapter changes.
        val toDelete = ArrayList<AssetTO>().apply {
            addAll(recyclerSelectionHandler.selectedItems as ArrayList<AssetTO>)
        }
        CoroutineScope(Dispatchers.Main).launch {
            for (player in toDelete) {
                // Each asset is removed from the adapter and deleted from storage one by one, and
                // then a single full refresh redraws the grid.
                movieAdapter.removeAsset(player)
                AssetTO.deleteById(player.id)
            }
            movieAdapter.notifyDataSetChanged()

            // Sort order is rewritten on the IO dispatcher from the assets that remain in the
            // adapter; an IndexOutOfBoundsException there is ignored.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    AssetTO.updateSort(movieAdapter.getAllAssets())
                } catch (e: IndexOutOfBoundsException) { }
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Misc helpers used by MovieAdapter
    // ────────────────────────────────────────────────────────────────────────
    override fun onItemClick(position: Int, id: String, movieName: String?) {
        // If the tapped id no longer resolves to an asset, the tap is ignored before any
        // transition is set.
        val newSelectedAsset = AssetTO.getFromID(id)
            ?: return
        exitTransition          = MotionTransition(0, true).apply   { duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong() }
        reenterTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        // The PIN check reads the filtered list at the tapped position, so position must refer to
        // the filtered view, while the asset itself is found by id.
        PINUtility.requirePinThen(this, movieAdapter.assetsFiltered[position].isProtected)
        {
            val details = ActionMoviesListFragmentToMoviesDetailFragment(newSelectedAsset, movieName.orEmpty(), false)
            navigateSafely(findNavController(), details)
        }
    }

    /**
     * Draws a highlight border on the focused card and resets it on unfocus.
     */
    override fun setItemChecked(itemView: View, hasFocus: Boolean) {
        val card = itemView.findViewById<MaterialCardView>(R.id.card_image_holder)
        var density = 0f
        val borderWidth: Float
        if (hasFocus) {
            card?.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.app_color))
            if (card == null) return
            // A focused card uses 2 dp converted with display density: with a density of 2.75, 2 ×
            // 2.75 + 0.5 = 6.0 rounds to 6 px.
            requireContext().resources?.displayMetrics?.let { density = it.density }
            borderWidth = 2f
        } else {
            card?.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.cell_border_color))
            if (card == null) return
            // getDimension already returns pixels, so density stays 1: a 1.5 px dimension becomes
            // (1.5 + 0.5) → 2 px.
            borderWidth = context?.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f
            density = 1f
        }
        // border width scaled to rounded pixels
        card.strokeWidth = (borderWidth * density + 0.5f).toInt()
    }

    /**
     * Toggles selection mode on the adapter and rebinds every item so all cells update.
     */
    override fun setSelectionEnabled(active: Boolean) {
        movieAdapter.isEnable = active
        movieAdapter.notifyDataSetChanged()
    }

    override fun getTitleText() = args.playlist.name
    /**
     * The back-arrow choice comes straight from the navigation argument.
     */
    override fun usesBackArrowIcon() = args.shouldHideBackButtonInModeForParent

    // ────────────────────────────────────────────────────────────────────────
    // Lifecycle cleanup
    // ────────────────────────────────────────────────────────────────────────
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Ends any open selection action mode when the fragment pauses.
        recyclerSelectionHandler.myActionMode?.finish()
    }
}
