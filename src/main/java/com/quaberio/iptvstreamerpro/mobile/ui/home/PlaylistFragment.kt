/*
 * Shows the user's playlists of one kind (live, movies, series or favorites) as a list in the list
 * pane of a sliding list/detail layout, and lets the user open, add, edit, delete or favorite
 * them. createListView builds the views, gets the PlaylistsViewModel and observes its showType.
 * Each kind change ends any selection, retitles the toolbar and reloads through refreshData, which
 * fills PlaylistAdapter or shows an empty state. RecyclerSelectionHandler drives multi-select and
 * calls back into this fragment to favorite, edit or delete. Opening a playlist goes through
 * PINUtility before navigating, and the detail screen reports additions and updates back through
 * PlaylistFragmentListener.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.app.SearchManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.example.iptvlibrary.TO.PlaylistTO
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.ActionGlobalMoviesListFragment
import com.quaberio.iptvstreamerpro.ActionGlobalPlaylistDetailFragment
import com.quaberio.iptvstreamerpro.ActionGlobalSeriesListFragment
import com.quaberio.iptvstreamerpro.GlobalAssetsFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.TMDBDetailFragmentAction
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.adapters.PlaylistAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.dialog.PlaylistAddBottomSheetFragment
import com.quaberio.iptvstreamerpro.mobile.listeners.PlaylistFragmentListener
import com.quaberio.iptvstreamerpro.mobile.ui.EmptyFragment
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListFragment
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel
import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel.ShowType
import com.quaberio.iptvstreamerpro.utils.FCMUtils
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.SearchFilterListener
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionListener
import com.kaopiz.kprogresshud.KProgressHUD
import com.volcaniccoder.bottomify.BottomifyNavigationView
import callbacks.ConfirmCallback
import listeners.OnItemClickListener
import app.binding.NoContentBinding
import app.binding.NoContentRecyclerBinding
import extensions.hide
import extensions.show
import transitions.MotionTransition

/**
 * Acts as its own item-click, selection and playlist-change listener, so the adapter, selection
 * handler, drag callback and detail screen all call back into this one instance; it is also
 * Parcelable and is passed as this into ActionGlobalPlaylistDetailFragment.
 */
class PlaylistFragment() : ListFragment(), OnItemClickListener,
    RecyclerSelectionListener, PlaylistFragmentListener, Parcelable {

    /**
     * Created in createListView with this fragment as owner; onResume, the options menu and the
     * selection callbacks all read it, so they rely on createListView having run first.
     */
    lateinit var playlistsViewModel: PlaylistsViewModel
    /**
     * Non-null only between a successful createListView and onDestroyView; callbacks that can run
     * after the view is gone use binding?. or check for null first.
     */
    private var binding: NoContentRecyclerBinding? = null
    /**
     * Holds the rows shown: refreshData replaces them, add, update and delete change them in
     * place, and SearchFilterListener receives the same instance for filtering.
     */
    lateinit var playlistAdapter: PlaylistAdapter
    private lateinit var recyclerSelectionHandler: RecyclerSelectionHandler
    private var bottomify: BottomifyNavigationView? = null
    /**
     * Reading a value from these navigation arguments can throw when the fragment was opened
     * without them, which createListView catches.
     */
    private val args: PlaylistFragmentArgs by navArgs()
    /**
     * Forwards every kind change to the detail pane, but only when that pane currently holds an
     * EmptyFragment. It is kept in a field so each onResume registers the same instance, and
     * LiveData ignores a repeat observe of one observer with the same owner.
     */
    private val emptyStateObserver = Observer<ShowType?> { showType ->
        (getDetailFragment() as? EmptyFragment)?.showEmptyState(showType!!)
    }
    /**
     * Remembers the observer that toggles the edit action, so starting a new selection removes the
     * previous one instead of stacking observers on showType.
     */
    private var editMenuObserver: Observer<ShowType?>? = null
    /**
     * Ignores the parcel's contents; only createFromParcel calls it.
     */
    constructor(parcel: Parcel) : this()

    /**
     * Switches the adapter's selection mode, then notifyDataSetChanged rebinds every row so each
     * picks up the new isEnable value.
     */
    override fun setSelectionEnabled(enable: Boolean) {
        playlistAdapter.isEnable = enable
        playlistAdapter.notifyDataSetChanged()
    }

    /**
     * No file descriptors are written, so the standard flag value 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only after both required children are found does it wire the view model, selection handler,
     * adapter, drag support and the showType observer, and return the root.
     */
    override fun createListView(
        inflater: LayoutInflater,
        container: SlidingPaneLayout
    ): View {
        // Inflate the layout and bind its required child views
        val view = inflater.inflate(R.layout.fragment_playlists, container, false)
        // Holds the id of the first lookup that can fail, so the exception names it. Example: if
        // noContentView exists but playlist_recycler does not, missingId becomes playlist_recycler
        // and the message names that id.
        var missingId = R.id.noContentView
        val noContentView = ViewBindings.findChildViewById<View>(view, R.id.noContentView)
        if (noContentView != null) {
            val noContent = NoContentBinding.bind(noContentView)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.playlist_recycler)
            if (recyclerView != null) {
                binding = NoContentRecyclerBinding(view as ConstraintLayout, recyclerView, noContent)

                // Scoped to this fragment, so the instance survives configuration changes of this
                // fragment but is not shared with other fragments.
                playlistsViewModel = ViewModelProvider(this)[PlaylistsViewModel::class.java]
                recyclerSelectionHandler = RecyclerSelectionHandler(activity, this)

                // A missing or unreadable argument is swallowed and leaves the view model's
                // current kind as it was.
                try {
                    playlistsViewModel.setShowType(args.showType)
                } catch (ignored: Exception) {
                }

                // Starts empty; rows arrive only once the showType observer below triggers
                // refreshData.
                playlistAdapter = PlaylistAdapter(
                    arrayListOf(),
                    context,
                    this, recyclerSelectionHandler, PlaylistAdapter.DisplayType.List
                )

                binding!!.recyclerView.adapter = playlistAdapter
                // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the
                // adapter has rows, which happens only after refreshData's callback fills it.
                binding!!.recyclerView.adapter!!.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

                // Gesture handling on rows comes from PlaylistDragCallback, which is handed this
                // fragment rather than the adapter.
                val itemTouchHelperCallback: ItemTouchHelper.Callback =
                    PlaylistDragCallback(this)
                val touchHelper = ItemTouchHelper(itemTouchHelperCallback)
                touchHelper.attachToRecyclerView(binding!!.recyclerView)

                // Fires with the current value when the view becomes active, if one is set, and
                // again on every kind change. Ending the action mode first keeps a selection made
                // in one kind from acting on another kind's rows.
                playlistsViewModel.showType.observe(
                    viewLifecycleOwner,
                    Observer { showType: ShowType? ->
                        recyclerSelectionHandler.myActionMode?.finish()

                        updateTitle()

                        refreshData()
                    })

                return binding!!.root
            }
            // Reached only when the no-content view was found but the recycler was not.
            missingId = R.id.playlist_recycler
        }
        // Any path that did not return above ends here, naming the missing view's resource.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu and onOptionsItemSelected for
     * this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * On each resume the detail pane's empty state is synced to the current kind, with LIVE used
     * when none is set. emptyStateObserver is then registered, and any notification extras on the
     * activity's intent are consumed.
     */
    override fun onResume() {
        super.onResume()
        val emptyFragment = getDetailFragment() as? EmptyFragment
        if (emptyFragment != null) {
            emptyFragment.showEmptyState(playlistsViewModel.showType.value ?: ShowType.LIVE)
        }

        // Re-registering the same observer with the same owner is ignored by LiveData, so repeated
        // resumes add no duplicate.
        playlistsViewModel.showType.observe(viewLifecycleOwner, emptyStateObserver)

        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            // Logs the values and navigates to the TMDB detail screen; only called from the intent
            // check below.
            val openTmdbDetail = { tmdbId: Int, title: String, isMovie: Boolean ->
                Log.d(
                    "FCM - PlaylistsFragment",
                    "tmdbId: $tmdbId title: $title isMovie $isMovie"
                )
                navigate(TMDBDetailFragmentAction(tmdbId, title, isMovie))
            }

            // Opens the details passed along by a notification, then clears them from the intent
            if (mainActivity.intent.hasExtra("TmdbIDIntentKey") &&
                mainActivity.intent.hasExtra("titleIntentKey") &&
                mainActivity.intent.hasExtra("isMovieIntentKey")
            ) {
                // getIntExtra falls back to -1 when the extra is missing or not an int.
                val tmdbId = mainActivity.intent.getIntExtra("TmdbIDIntentKey", -1)
                val title = mainActivity.intent.getStringExtra("titleIntentKey")
                // Without a title nothing is opened and the extras stay on the intent, so they are
                // checked again on the next resume.
                if (title != null) {
                    // The extra is read as an FCMUtils.Type; any other value becomes null, which
                    // counts as not a movie. Example: Type.MOVIE passes isMovie true, anything
                    // else passes false.
                    val type = mainActivity.intent.getSerializableExtra("isMovieIntentKey") as? FCMUtils.Type
                    // The extras are removed before navigating, so a later resume, such as coming
                    // back from the detail screen, does not open the same item again.
                    mainActivity.intent.removeExtra("TmdbIDIntentKey")
                    mainActivity.intent.removeExtra("titleIntentKey")
                    mainActivity.intent.removeExtra("isMovieIntentKey")
                    openTmdbDetail(tmdbId, title, type == FCMUtils.Type.MOVIE)
                }
            }
        }
    }

    /**
     * Ends any running action mode, then drops the binding so no view reference outlives the view;
     * later callbacks see null and skip view work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerSelectionHandler.myActionMode?.finish()

        binding = null
    }

    /**
     * Ties the menu items to the view model: add shows only for favorites, while select and search
     * show only when the current list is non-empty. The search view's text goes to
     * SearchFilterListener with the adapter.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_options_menu, menu)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        playlistsViewModel.showType.observe(
            viewLifecycleOwner,
            Observer { showType: ShowType? -> menu.findItem(R.id.action_add).setVisible(showType === ShowType.FAVORITES) })
        // playlists!! means this observer expects a non-null list whenever the value is delivered.
        playlistsViewModel.playlists.observe(
            viewLifecycleOwner,
            Observer { playlists: ArrayList<PlaylistTO>? ->
                menu.findItem(R.id.action_select).setVisible(
                    playlists!!.isNotEmpty()
                )
                menu.findItem(R.id.action_search).setVisible(
                    playlists.isNotEmpty()
                )
            })

        // The cast requires the action_search item to declare a SearchView as its action view.
        val searchView = menu.findItem(R.id.action_search)
            .getActionView() as SearchView
        val hint = context?.getString(R.string.playlist_filter_by_name)
        val activity = activity
        // The searchable configuration is looked up for the hosting activity's own component.
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(
                activity!!.componentName
            )
        )
        searchView.queryHint = hint
        // Int.MAX_VALUE lets the expanded search field take the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        searchView.setOnQueryTextListener(SearchFilterListener(playlistAdapter))
    }

    /**
     * Returns true only for search; select and add are handled here but still return false, so
     * other handlers may also see those items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select -> {
                // beginSelection starts the action mode and hands over its edit item. Any earlier
                // edit observer is removed, and the new one shows editing only for live and movie
                // lists, following kind changes while the mode lasts.
                recyclerSelectionHandler.beginSelection { _, _, editMenu: MenuItem? ->
                    editMenuObserver?.let { playlistsViewModel.showType.removeObserver(it) }
                    playlistsViewModel.showType.observe(
                        viewLifecycleOwner,
                        Observer<ShowType?> { showType: ShowType? ->
                            when (showType ?: ShowType.LIVE) {
                                ShowType.LIVE, ShowType.MOVIES -> {
                                    editMenu?.setVisible(true)
                                }

                                ShowType.SERIES, ShowType.FAVORITES -> editMenu?.setVisible(false)
                            }
                        }.also { editMenuObserver = it }
                    )
                }
            }

            R.id.action_search -> return true

            R.id.action_add -> {
                val activity = activity
                if (activity != null) {
                    val manager = activity.supportFragmentManager

                    // The bottom sheet reports the chosen type to a listener built on this
                    // fragment.
                    val playlistSelectionListener = PlaylistTypeSelectionListener(this)

                    val bottomSheetFragment = PlaylistAddBottomSheetFragment(playlistSelectionListener)
                    bottomSheetFragment.show(manager, bottomSheetFragment.tag)
                }
            }
        }

        return false
    }

    /**
     * Adds every selected playlist to favorites: it copies the selection and shows a progress HUD
     * while the view model works, then the callback dismisses the HUD, shows a snackbar and ends
     * the action mode.
     */
    override fun navigateToSelection(mode: ActionMode?) {
        val selectedItems = ArrayList<PlaylistTO>()
        // The copy is a separate list from the handler's selectedItems, so later changes to the
        // selection do not reach addToFav.
        selectedItems.addAll(recyclerSelectionHandler.selectedItems as ArrayList<PlaylistTO>)
        val currentActivity = activity
        val hudLoading: KProgressHUD? = if (currentActivity != null) {
            // No HUD is created when the fragment has no activity; the callback then just has
            // nothing to dismiss.
            createHud(currentActivity, 14, currentActivity).also {
                configureHud(it, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        } else {
            null
        }

        PlaylistsViewModel.addToFav(selectedItems) {
            // The orientation change, snackbar and ending the mode all happen only when
            // onListPaneViewCreated found a bottom navigation view.
            if (bottomify != null) {
                val hostActivity = activity
                if (hostActivity != null && !hostActivity.isFinishing) {
                    // Sets full-sensor rotation, then dismisses the HUD; any exception from
                    // dismiss is swallowed so the snackbar still shows.
                    hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    if (hudLoading != null) {
                        try {
                            hudLoading.dismiss()
                        } catch (ignored: Exception) {
                        }
                    }
                }
                showSnackbar(context?.getString(R.string.playlist_added_favorite))
                mode?.finish()
            }
        }
    }

    /**
     * Only the first selected playlist is edited. It is reloaded by id so the detail screen
     * receives the stored copy, opened after the PIN check. The action mode is ended right after
     * the check is requested, whether or not the playlist was found.
     */
    override fun editSelectedItem(mode: ActionMode?) {
        // Both transitions are set before navigating, so leaving and returning use the same motion
        // with the shared large duration.
        exitTransition = MotionTransition(0, true).also {
            it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MotionTransition(0, false).also {
            it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        // With nothing selected the mode is simply ended.
        if (recyclerSelectionHandler.selectedItems.isNotEmpty()) {
            val toBeEdited = recyclerSelectionHandler.selectedItems[0] as PlaylistTO

            val playlistTO = PlaylistTO.getFromID(toBeEdited.id)

            if (playlistTO != null) {
                val finalPlaylistTO = playlistTO
                PINUtility.requirePinThen(this, playlistTO.isProtected) {
                    navigate(
                        ActionGlobalPlaylistDetailFragment(
                            finalPlaylistTO,
                            2,
                            this@PlaylistFragment
                        )
                    )
                }
            }

            mode?.finish()
        } else {
            mode?.finish()
        }
    }

    /**
     * Nothing is deleted until the user confirms; cancel leaves the selection and the action mode
     * as they are.
     */
    override fun confirmDeleteSelected(mode: ActionMode?) {
        val activity = activity
        if (activity != null) {
            val title = "${context?.getString(R.string.global_delete)} ?"

            MaterialDialogsCreator.showDeleteConfirmDialog(
                title,
                getString(R.string.playlist_delete_selected),
                activity,
                object : ConfirmCallback {
                    override fun onCancel() {
                    }

                    // Deletion runs before the mode ends, because it reads the handler's
                    // selection.
                    override fun onConfirm() {
                        deleteSelectedItems()
                        mode?.finish()
                    }
                }
            )
        }
    }

    /**
     * Copies the selection, takes each row off the adapter, then passes both the removed items and
     * the adapter's remaining playlists to the view model. The HUD stays up until that callback
     * runs.
     */
    fun deleteSelectedItems() {
        val selectedItems = ArrayList<PlaylistTO>()
        selectedItems.addAll(recyclerSelectionHandler.selectedItems as ArrayList<PlaylistTO>)
        val currentActivity = activity
        val hudLoading: KProgressHUD? = if (currentActivity != null) {
            createHud(currentActivity, 14, currentActivity).also {
                configureHud(it, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        } else {
            null
        }
        // Rows are removed from the adapter before the view model call, so getPlaylists below
        // already excludes them.
        for (toBeRemoved in selectedItems) {
            playlistAdapter.removePlaylist(toBeRemoved)
        }

        PlaylistsViewModel.deletePlaylists(selectedItems, playlistAdapter.getPlaylists()) {
            val hostActivity = activity
            if (hostActivity != null && !hostActivity.isFinishing) {
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                if (hudLoading != null) {
                    try {
                        hudLoading.dismiss()
                    } catch (ignored: Exception) {
                    }
                }
            }
            showSnackbar(context?.getString(R.string.playlist_selected_deleted))
        }
    }

    /**
     * Runs after the list view exists. It sets the title, shows the bottom navigation with this
     * fragment's listener, and highlights the entry for the current kind.
     */
    override fun onListPaneViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onListPaneViewCreated(view, savedInstanceState)
        updateTitle()

        bottomify = getBottomNavigationView()

        bottomify?.show()
        bottomify?.setOnNavigationItemChangedListener(BottomNavItemListener(this))

        // Fixed mapping of kind to bottom-navigation index. Example: a fresh fragment with no kind
        // yet and one on LIVE both highlight index 1, and FAVORITES highlights index 0.
        val activeNavigationIndex: Int = when (playlistsViewModel.showType.value) {
            null, ShowType.LIVE -> 1
            ShowType.MOVIES -> 2
            ShowType.SERIES -> 3
            ShowType.FAVORITES -> 0
        }

        bottomify?.setActiveNavigationIndex(activeNavigationIndex)

        // A NullPointerException from a null binding is caught, leaving the animator and layout
        // manager unset.
        try{
            binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
            binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        }catch (ex:NullPointerException){}

    }

    /**
     * Swaps the list for the no-content panel and fills it for the current kind. Favorites shows
     * three buttons, each opening a new playlist of one type. Every other kind shows only the
     * first button, which opens the providers screen.
     */
    private fun showEmptyState() {
        // Returns when the view is gone, so a callback that runs after onDestroyView does nothing
        // here.
        if (binding == null) return
        binding!!.recyclerView.hide()
        binding!!.noContent.root.show()

        val button1 = binding!!.noContent.noContentButton
        val button2 = binding!!.noContent.noContentButton2
        val button3 = binding!!.noContent.noContentButton3

        val noContentDescription = binding!!.noContent.noContentDesc
        val noContentImage = binding!!.noContent.noContentIcon
        val noContentTitle = binding!!.noContent.noContentTitle

        // Buttons 2 and 3 are hidden first, so an earlier favorites state cannot leave them
        // visible for another kind.
        button2.hide()
        button3.hide()

        when (playlistsViewModel.showType.value) {
            ShowType.FAVORITES -> {
                noContentImage.setImageResource(R.drawable.star_yellow)

                noContentTitle.text = context?.getString(R.string.global_favorites)
                noContentDescription.text = context?.getString(R.string.no_content_no_playlist)

                button2.show()
                button3.show()
                button1.text = context?.getString(R.string.no_content_add_playlist_live)
                button1.setOnClickListener { openAddPlaylist(PlaylistTO.Type.LIVE) }

                button2.text = context?.getString(R.string.no_content_add_playlist_series)
                button2.setOnClickListener { openAddPlaylist(PlaylistTO.Type.SERIES) }

                button3.text = context?.getString(R.string.no_content_add_playlist_movies)
                button3.setOnClickListener { openAddPlaylist(PlaylistTO.Type.MOVIE) }
            }

            ShowType.SERIES -> {
                noContentImage.setImageResource(R.drawable.ic_series)

                noContentTitle.text = context?.getString(R.string.global_series)
                noContentDescription.text = context?.getString(R.string.no_content_no_playlist)
                button1.text = context?.getString(R.string.no_content_add_iptv_provider)
                button1.setOnClickListener { navigateToProviders() }
            }

            ShowType.MOVIES -> {
                noContentImage.setImageResource(R.drawable.ic_movie)

                noContentTitle.text = context?.getString(R.string.global_movies)
                noContentDescription.text = context?.getString(R.string.no_content_no_movies)
                button1.text = context?.getString(R.string.no_content_add_iptv_provider)
                button1.setOnClickListener { navigateToProviders() }
            }

            else -> {
                noContentImage.setImageResource(R.drawable.ic_tv)

                noContentTitle.text = context?.getString(R.string.global_live)
                noContentDescription.text = context?.getString(R.string.no_content_no_playlist)
                button1.text = context?.getString(R.string.no_content_add_iptv_provider)
                button1.setOnClickListener { navigateToProviders() }
            }
        }
    }

    /**
     * Shows a HUD, asks the view model to reload the current kind's playlists, then in the
     * callback dismisses the HUD and shows either the list or the empty state. Example: an empty
     * series result clears the adapter and shows the series no-content panel with one button.
     */
    private fun refreshData() {
        val currentActivity = activity
        val hudLoading: KProgressHUD? = if (currentActivity != null) {
            createHud(currentActivity, 14, currentActivity).also {
                configureHud(it, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        } else {
            null
        }

        playlistsViewModel.refreshCurrentPlaylists {
            val hostActivity = activity
            if (hostActivity != null && !hostActivity.isFinishing) {
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                if (hudLoading != null) {
                    try {
                        hudLoading.dismiss()
                    } catch (ignored: Exception) {
                    }
                }
            }

            // A null value is treated as an empty list, which leads to the empty state.
            val playlists = playlistsViewModel.playlists.value ?: arrayListOf()

            if (playlists.size != 0) {
                // Uses binding?. because the callback may arrive after the view is destroyed.
                binding?.recyclerView?.show()
                binding?.noContent?.root?.hide()

                playlistAdapter.setPlaylists(
                    playlistsViewModel.playlists.value ?: arrayListOf()
                )
            } else {
                // The adapter drops the previous kind's rows, which a new playlist would join.
                playlistAdapter.setPlaylists(playlists)
                showEmptyState()
            }
        }
    }

    /**
     * Derives the toolbar title from the current kind; null is grouped with favorites. The cast
     * requires the host to be an AppCompatActivity.
     */
    fun updateTitle() {
        val title: String? = when (playlistsViewModel.showType.value) {
            ShowType.LIVE -> context?.getString(R.string.global_live)
            ShowType.MOVIES -> context?.getString(R.string.global_movies)
            ShowType.SERIES -> context?.getString(R.string.global_series)
            ShowType.FAVORITES, null -> context?.getString(R.string.global_favorites)
        }

        (activity as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * The list may have been showing the empty state, so it is made visible before the new
     * playlist is inserted and opened as if tapped. The view model's list is reloaded, so the
     * toolbar's select and search follow it.
     */
    override fun onPlaylistAdded(newPlaylist: PlaylistTO) {
        binding?.recyclerView?.show()
        binding?.noContent?.root?.hide()

        // addPlaylist returns the new row's position, which is handed on to onItemClick.
        val position = playlistAdapter.addPlaylist(newPlaylist)
        playlistsViewModel.refreshCurrentPlaylists {}
        // A missing name is passed on as an empty title.
        onItemClick(position, newPlaylist.id, newPlaylist.name ?: "")
    }

    /**
     * Updates the row in place and opens the updated playlist as if tapped; the list itself is not
     * reloaded.
     */
    override fun onPlaylistUpdated(updatedPlaylist: PlaylistTO) {
        val position = playlistAdapter.updatePlaylist(updatedPlaylist)
        onItemClick(position, updatedPlaylist.id, updatedPlaylist.name ?: "")
    }

    /**
     * Toggles the two checkbox views inside a row; findViewById may return null, so a row without
     * them is left unchanged.
     */
    override fun setItemChecked(itemView: View, selected: Boolean) {
        val checkboxUnchecked = itemView.findViewById<View>(R.id.checkbox_unchecked)
        val checkboxChecked = itemView.findViewById<View>(R.id.checkbox_checked)

        if (selected) {
            checkboxUnchecked?.hide()
            checkboxChecked?.show()
        } else {
            checkboxChecked?.hide()
            checkboxUnchecked?.show()
        }
    }

    /**
     * The detail pane hosts its own navigation graph, mobile_details_navigation.
     */
    override fun onCreateDetailPaneNavHostFragment(): NavHostFragment {
        return NavHostFragment.create(R.navigation.mobile_details_navigation)
    }

    /**
     * Reloads the playlist by id, so position is not used, and an unknown id does nothing. The
     * destination follows the playlist's type: live opens the assets list, movie the movies list
     * and series the series list.
     */
    override fun onItemClick(position: Int, id: String, title: String?) {
        val playlistTO = PlaylistTO.getFromID(id)
        if (playlistTO != null) {
            try {
                exitTransition = MotionTransition(0, true).also {
                    it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                }
                reenterTransition = MotionTransition(0, false).also {
                    it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                }
                // The PIN flag is read from the playlist loaded by id, since an added or updated
                // playlist's position indexes the full list, not the filtered one. Any exception is
                // swallowed and the click does nothing.
                PINUtility.requirePinThen(this, playlistTO.isProtected) {
                    // The when covers every PlaylistTO.Type without an else, so a new type will
                    // not compile until a branch is added here.
                    val action = when (playlistTO.type) {
                        PlaylistTO.Type.LIVE ->
                            GlobalAssetsFragmentAction(playlistTO, title, true)
                        PlaylistTO.Type.MOVIE ->
                            ActionGlobalMoviesListFragment(playlistTO, title, true)
                        PlaylistTO.Type.SERIES ->
                            ActionGlobalSeriesListFragment(playlistTO, title, true)
                    }
                    navigate(action)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Opens the detail screen for a new, empty playlist of the given type. This fragment receives
     * onPlaylistAdded when it is saved.
     */
    fun openAddPlaylist(type: PlaylistTO.Type) {
        exitTransition = MotionTransition(0, true).also {
            it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MotionTransition(0, false).also {
            it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        // Only the type is set on the new playlist before it is handed to the detail screen.
        val newPlaylist = PlaylistTO()
        newPlaylist.type = type

        navigate(
            ActionGlobalPlaylistDetailFragment(newPlaylist, 1, this)
        )
    }

    /**
     * Does nothing when the host is not MainActivity.
     */
    fun navigateToProviders() {
        (activity as? MainActivity)?.openProviders()
    }

    /**
     * Writes nothing, so a fragment built through CREATOR starts with default state.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * Named CREATOR so the Parcelable machinery can find it; createFromParcel builds a fresh
     * fragment, and newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PlaylistFragment> {
        override fun createFromParcel(parcel: Parcel): PlaylistFragment {
            return PlaylistFragment(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistFragment?> {
            return arrayOfNulls(size)
        }
    }
}
