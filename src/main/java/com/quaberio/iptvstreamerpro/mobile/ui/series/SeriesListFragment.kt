/*
 * Shows the series of one playlist as a grid and lets the user open, add, edit, delete, reorder,
 * filter and refresh them. The playlist comes from the navigation arguments, and createDetailView
 * loads its series into a SerieAdapter shared by the selection handler, the drag helper and the
 * search listener. Toolbar clicks reach handleToolbarMenu through SeriesMenuItemListener.
 * RecyclerSelectionHandler calls back into the selection overrides, such as setItemChecked,
 * editSelectedItem and confirmDeleteSelected. A playlist whose providerID is null or empty is
 * treated as hand-edited: it offers add and hides refresh, and provider playlists do the reverse.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.transition.MaterialSharedAxis
import base.BaseFragment
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.tmdb.api.TmdbUtils
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.example.iptvlibrary.xtream.XtreamController
import com.google.android.material.card.MaterialCardView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.SerieAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.SearchFilterListener
import com.quaberio.iptvstreamerpro.utils.SeriesArray
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionListener
import com.kaopiz.kprogresshud.KProgressHUD
import androidx.core.content.ContextCompat
import app.binding.PlaylistScreenBinding
import viewutils.ViewVisibilityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import callbacks.ConfirmCallback
import listeners.OnItemClickListener

/**
 * Implements OnItemClickListener for plain taps and RecyclerSelectionListener for the multi-select
 * action mode that RecyclerSelectionHandler drives.
 */
class SeriesListFragment : BaseFragment(), OnItemClickListener, RecyclerSelectionListener {
    /**
     * Set in createDetailView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: PlaylistScreenBinding? = null
    /**
     * lateinit, so every member that touches it must run after createDetailView, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serieAdapter: SerieAdapter
    private val args by navArgs<SeriesListFragmentArgs>()
    private lateinit var recyclerSelectionHandler: RecyclerSelectionHandler

    /**
     * Handles toolbar actions: select starts selection mode, refresh reloads a provider playlist,
     * and add opens the editor for a new serie.
     */
    private fun handleToolbarMenu(menuItem: MenuItem) {
        when(menuItem.itemId) {
            R.id.action_select-> {

                // Inside the selection callback, the third menu item is hidden when the playlist
                // has no provider.
                recyclerSelectionHandler.beginSelection { _, _, selectelementItem ->
                    if (args.getPlaylist().providerID ?: "" == "") selectelementItem?.setVisible(false)
                }
            }
            R.id.action_refresh -> {

                // The reload runs only after the user confirms the refresh dialog.
                MaterialDialogsCreator.showRefreshPlaylistDialog(activity) {

                    // A non-cancellable spinner dims the screen while the playlist reloads; the
                    // same HUD is handed to the logger and to the success or error helpers.
                    val progressDialog = KProgressHUD(requireActivity())
                    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    progressDialog.setLabel(null)
                    progressDialog.setCancellable(false)
                    progressDialog.setAnimationSpeed(2)
                    progressDialog.setDimAmount(0.5f)
                    progressDialog.show()
                    val controller = XtreamController(M3uFileDownloader.getXtreamLogger(progressDialog, activity))

                    // The callback passes the number of series and an error, and a null error
                    // means success.
                    controller.reloadPlaylist(args.getPlaylist()) { numberOfSeries, error ->
                        CoroutineScope(Dispatchers.Main).launch {
                            if (error == null) {
                                KProgressHUDUtility.showSuccess(progressDialog, requireActivity())
                                // The grid is cleared and stays empty for one second before the
                                // series are read again from storage for this playlist id.
                                serieAdapter.clearSeries()
                                delay(1000)
                                serieAdapter.setSeries(PlaylistTO.loadSeries(args.getPlaylist().id))
                                // A null count is shown as an empty string in the message.
                                showMessage(context?.getString(R.string.series_nb_updated, numberOfSeries ?: ""))
                            } else {
                                KProgressHUDUtility.dismissHud(progressDialog, activity)
                                activity?.let {
                                    KProgressHUDUtility.showError(
                                        it.getString(R.string.error_something_went_wrong), it
                                    )
                                }
                            }
                        }
                    }
                }
            }
            R.id.action_add -> editSelectedItem(null)
        }
    }

    /**
     * Called from selection mode to move the selected series to the select-series-playlist screen;
     * the transitions are set first so the change of screen animates.
     */
    override fun navigateToSelection(mode: ActionMode?) {
        // Axis 0 is MaterialSharedAxis.X; forward is true for exit and false for reenter, so
        // coming back plays in reverse.
        setExitTransition(MaterialSharedAxis(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })
        setReenterTransition(MaterialSharedAxis(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })

        val seriesArray = SeriesArray()
        // The cast assumes every selected item is a SerieTO.
        seriesArray.addAll(recyclerSelectionHandler.selectedItems as ArrayList<SerieTO>)
        val action = ActionSeriesListToSelectSeriesPlaylist(seriesArray)
        navigateSafely(findNavController(), action)
    }

    /**
     * Marks a grid cell as selected or not by changing its card border and leaves the item
     * otherwise unchanged.
     */
    override fun setItemChecked(itemView: View, isSelected: Boolean) {
        val cardView: MaterialCardView? = itemView.findViewById(R.id.card_image_holder)
        if (isSelected) {
            cardView?.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.app_color))
            // The 2 dp border is turned into pixels and rounded: with density 3.0, 2*3+0.5 = 6.5
            // gives 6 px, and a missing density gives 0.5, which is 0 px.
            cardView?.setStrokeWidth((2f * (requireContext().resources?.displayMetrics?.density ?: 0f) + 0.5f).toInt())
        } else {
            cardView?.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cell_border_color
                )
            )
            // Missing resources fall back to 0, which gives a 0 px border.
            cardView?.setStrokeWidth(
                ((context?.resources?.getDimension(R.dimen.layout_movie_border_width) ?: 0f) + 0.5f).toInt()
            )
        }
    }

    /**
     * Inflates the screen, loads the series, and wires the grid, the adapter, the drag-to-reorder
     * helper and the empty state. It must run before any member that uses serieAdapter or
     * recyclerSelectionHandler.
     */
    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlaylistScreenBinding.inflate(inflater, container, false)
        setEnterTransition(MaterialSharedAxis(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })
        setReturnTransition(MaterialSharedAxis(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })

        // The handler is built before the adapter because the adapter is given it.
        recyclerSelectionHandler = RecyclerSelectionHandler(activity, this)
        val activity = this.activity
        val softKeyboardHider = SoftKeyboardUtils()
        softKeyboardHider.setupUI(binding!!.root, activity)
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        // Toolbar taps go to SeriesClickListener along with the keyboard helper set up on the
        // root.
        toolbar?.setOnClickListener(SeriesClickListener(softKeyboardHider, 2, activity))

        // Read once from storage; onMove below indexes this same list by adapter position and
        // reorders it through SerieTO.
        var input:ArrayList<SerieTO> = PlaylistTO.loadSeries(args.getPlaylist().id)

        recyclerView = binding?.playlistRecycler
        recyclerView?.let { setDefaultItemAnimator(it) }
        // The number of columns comes from getSpanCount.
        recyclerView?.setLayoutManager(GridLayoutManager(context, getSpanCount()))
        mainView = binding?.root



         serieAdapter = SerieAdapter(
            input,
            context, this, recyclerSelectionHandler
        )
        recyclerView?.setAdapter(serieAdapter)



        // The drag flags allow moves in all four directions, and the swipe flags are 0, so no
        // swipe gesture is enabled and onSwiped stays empty.
        val moveItemCallBack = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
        ) {

            // The dragged cell is dimmed to half opacity; clearView sets it back to full opacity
            // when the drag ends or is cancelled.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
                    viewHolder?.itemView?.alpha = 0.5f
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1f
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            // Each step of a drag passes the sort values at the start and target positions to
            // SerieTO.moveDO and then SerieTO.moveTO. For example, dragging from position 2 to 0
            // passes input[2].sort and input[0].sort.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPos = viewHolder.bindingAdapterPosition
                val toPos = target.bindingAdapterPosition
                SerieTO.moveDO(input, input[fromPos].sort, input[toPos].sort)
                SerieTO.moveTO(input, input[fromPos].sort, input[toPos].sort)
                // The adapter is told of the move here; returning true lets ItemTouchHelper call
                // onMoved.
                recyclerView.adapter?.notifyItemMoved(fromPos, toPos)
                return true
            }

            // Long-press drag works only when selection mode is off and no search filter is
            // active.
            override fun isLongPressDragEnabled(): Boolean {
                return !serieAdapter.isEnable() && !serieAdapter.isSearching()
            }
        }


        val itemTouchHelper = ItemTouchHelper(moveItemCallBack)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        TmdbUtils.close()

        // With no series, the grid is hidden and a no-content panel is shown, titled with the
        // channel name.
        if (input.isEmpty()) {
            binding?.playlistRecycler?.let { ViewVisibilityUtils.hide(it) }
            binding?.noContent?.root?.let { ViewVisibilityUtils.show(it) }
            binding?.noContent?.noContentIcon?.setImageResource(R.drawable.ic_series)
            binding?.noContent?.noContentTitle?.text = args.channelName
            binding?.noContent?.noContentDesc?.text = context?.getString(R.string.no_content_playlist_empty)
            binding?.noContent?.noContentButton?.text = context?.getString(R.string.playlists_add_serie)
            // Only a playlist without a provider gets an add button, which opens the editor for a
            // new serie; otherwise the button is hidden.
            if (args.getPlaylist().providerID ?: "" == "") {
                binding?.noContent?.noContentButton?.setOnClickListener { editSelectedItem(null) }
            } else {
                binding?.noContent?.noContentButton?.let { ViewVisibilityUtils.hide(it) }
            }
        } else {
            binding?.playlistRecycler?.let { ViewVisibilityUtils.show(it) }
            binding?.noContent?.root?.let { ViewVisibilityUtils.hide(it) }
        }
        return binding!!.root
    }

    /**
     * Hides refresh for a playlist without a provider and add for a provider playlist, then sets
     * up the search view to filter the adapter by series name.
     */
    override fun configureMenu(menu: Menu?) {
        if (menu == null) return
        menu.findItem(if (args.getPlaylist().providerID ?: "" == "") R.id.action_refresh else R.id.action_add)
            .isVisible = false
        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as? SearchView
        val searchHint = context?.getString(R.string.filter_by_series_name)
        val activity = this.activity
        val searchableInfo =
            (activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager)
        searchView?.setSearchableInfo(searchableInfo.getSearchableInfo(activity.componentName))
        searchView?.setQueryHint(searchHint)
        // Int.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView?.maxWidth = Int.MAX_VALUE
        // Query text goes straight to the adapter's filter, so this needs serieAdapter to be
        // initialised already.
        searchView?.setOnQueryTextListener(
            SearchFilterListener(
                serieAdapter
            )
        )
    }

    /**
     * Forwards toolbar item clicks to the fragment. Returning false tells the Toolbar the click
     * was not consumed.
     */
    private class SeriesMenuItemListener(private val seriesListFragment: SeriesListFragment) : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(it: MenuItem): Boolean {
            seriesListFragment.handleToolbarMenu(it)
            return false
        }
    }

     /**
      * Removes each selected serie from the adapter and deletes it by id, rebinds the grid once,
      * and then saves the new order in the background.
      */
     fun deleteSelectedItems() {

        recyclerSelectionHandler.selectedItems.forEach { item ->
            val serie = item as SerieTO
            serieAdapter.removeSerie(serie)
            SerieTO.deleteSerie(serie.id)
        }
        serieAdapter.notifyDataSetChanged()

        // The sort update runs on the IO dispatcher, outside the fragment's lifecycle, and an
        // IndexOutOfBoundsException from it is caught and dropped.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                SerieTO.updateSort(serieAdapter.getSeriesList())
            } catch (e: IndexOutOfBoundsException) {
                // a failed sort update is ignored
            }

        }

    }

     /**
      * Opens the serie editor: with a selection it edits the first selected serie, reloaded by id,
      * as type 2; with none it creates a new SerieTO bound to this playlist, as type 1.
      */
     override fun editSelectedItem(mode: ActionMode?) {
        setExitTransition(MaterialSharedAxis(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })
        setReenterTransition(MaterialSharedAxis(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        })
        var playlistType = 2
        val serieEdit =
            if (recyclerSelectionHandler.selectedItems.size != 0) {
                SerieTO.getFromID((recyclerSelectionHandler.selectedItems.get(0) as SerieTO).id)
            } else {
                playlistType = 1
                SerieTO().also {
                    it.playlistID = args.getPlaylist().id
                }
            }

        // If the lookup by id returns null, nothing opens, but the action mode is still finished
        // below.
        serieEdit?.let {
            // A protected serie asks for the PIN first; a null isProtected counts as not
            // protected.
            PINUtility.requirePinThen(this, it.isProtected ?: false) {
                val action = ActionSeriesListToSerieEdit(
                    it, playlistType
                )
                navigateSafely(
                    findNavController(),
                    action
                )
            }
        }
        mode?.finish()
    }

    /**
     * Opens the episode list of the tapped serie after a PIN check when it is protected; an id
     * that loads nothing is ignored.
     */
    override fun onItemClick(position: Int, id: String, name: String?) {
        val id = SerieTO.getFromID(id)

        id?.let {
            setExitTransition(MaterialSharedAxis(0, true).apply {
                duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            })
            setReenterTransition(MaterialSharedAxis(0, false).apply {
                duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            })
            // The protection flag is read from the adapter's filtered list at the tapped position,
            // which is the list shown on screen while searching.
            PINUtility.requirePinThen(this, (serieAdapter.getSeriesFiltered()[position] as SerieTO).isProtected ?: false) {
                // A null name becomes an empty string; the other arguments are fixed at 0 and
                // false.
                val action = ActionSeriesListToSerieEpisodes(it, name.orEmpty(), 0, false)
                navigateSafely(
                    findNavController(),
                    action
                )
            }

        }


    }

    /**
     * Switches the adapter's selection mode and rebinds every cell so each one redraws for the new
     * mode.
     */
    override fun setSelectionEnabled(flag: Boolean) {
        serieAdapter.setEnable(flag)
        serieAdapter.notifyDataSetChanged()
    }

    /**
     * Asks for confirmation before deleting the selection; on confirm it deletes, shows a message
     * and ends the action mode, and cancel does nothing.
     */
    override fun confirmDeleteSelected(b: ActionMode?){
        activity?.let {
            val message1 = it.resources.getString(R.string.global_delete)+" ?"
            MaterialDialogsCreator.showDeleteConfirmDialog(
                message1,
                context?.getString(R.string.series_delete_selected).orEmpty(),
                it,
                object : ConfirmCallback {

                    override fun onConfirm() {
                        deleteSelectedItems()
                        showMessage(context?.getString(R.string.series_selected_deleted))
                        b?.finish()
                    }

                    override fun onCancel() {
                    }
                }
            )
        }
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener = SeriesMenuItemListener(this)

    override fun getMenuResId(): Int? = R.menu.playlists_options_menu

    override fun getTitleText(): String? = args.channelName

    /**
     * The back-arrow choice comes straight from the navigation argument.
     */
    override fun usesBackArrowIcon(): Boolean = args.shouldHideBackButtonInModeForParent

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Finishes any open action mode so selection does not carry on while the fragment is
        // paused.
        recyclerSelectionHandler.myActionMode?.finish()
    }
}
