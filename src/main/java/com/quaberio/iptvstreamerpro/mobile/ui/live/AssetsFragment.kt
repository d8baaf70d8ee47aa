/*
 * Shows the assets of one playlist as a list that the user can filter, drag to reorder, select
 * several at a time, delete, edit and play, inside a DetailFragment. createDetailView loads the
 * assets once through PlaylistTO.loadAssets and gives that same list to both AssetAdapter and
 * ItemMoveCallback, so a drag reorders the list the adapter shows. RecyclerSelectionHandler runs
 * the action-mode selection and calls back into the selection, delete, edit and navigate methods
 * here. The static handleMenuItem handles the toolbar menu actions: refresh, select, add and TV
 * guide. channelAdapter and recyclerSelectionHandler are set only in createDetailView, so menu
 * setup, onPause and every callback depend on it having run first.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.live

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.example.iptvlibrary.xtream.XtreamController
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.adapters.asset.AssetAdapter
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.mobile.ui.series.SeriesClickListener
import com.quaberio.iptvstreamerpro.utils.ChannelsArray
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.SearchFilterListener
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionListener
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.ContentListBinding
import app.binding.NoContentBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import callbacks.ConfirmCallback
import listeners.OnItemClickListener
import transitions.MotionTransition

    class AssetsFragment : DetailFragment(), OnItemClickListener, RecyclerSelectionListener {

        /**
         * Navigation arguments supply the playlist, the channel name used for the empty state and
         * the guide, and the back-arrow flag.
         */
        val args: LiveChannelFragmentArgs by navArgs()
        lateinit var channelAdapter: AssetAdapter
        /**
         * Holds the view tree only between createDetailView and onDestroyView, which sets it back
         * to null. The later binding!! uses rely on being inside that window.
         */
        private var binding: ContentListBinding? = null
        private lateinit var recyclerSelectionHandler: RecyclerSelectionHandler

        override fun createDetailView(inflater: LayoutInflater, parentViewGroup: ViewGroup?, arguments: Bundle?): View {
            val view = inflater.inflate(R.layout.fragment_assets, parentViewGroup, false)
            // Each required child is looked up by ID, and a missing one throws a
            // NullPointerException that names the resource, the way generated binding code does.
            val assetsRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.assets_recycler)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.assets_recycler)))
            val noContentRoot = ViewBindings.findChildViewById<View>(view, R.id.noContentView)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.noContentView)))
            val noContentBinding = NoContentBinding.bind(noContentRoot)
            // The layout root must be a ConstraintLayout, or this cast throws.
            binding = ContentListBinding(view as ConstraintLayout, assetsRecycler, noContentBinding)
            // Created before the adapter because the adapter is constructed with it.
            recyclerSelectionHandler = RecyclerSelectionHandler(activity, this)

            // the motion duration is applied to the transition
            enterTransition = MotionTransition(0, true).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            returnTransition = MotionTransition(0, false).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }

            // The keyboard helper is set up on the root view, and the same instance goes to the
            // toolbar click listener together with the value 2.
            val myGoodService = binding!!.root
            val activity = this.activity
            val _softKeyboardUtils = SoftKeyboardUtils()
            _softKeyboardUtils.setupUI(myGoodService, activity)
            val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.setOnClickListener(SeriesClickListener(_softKeyboardUtils,2,activity));
            // This one list is shared by the adapter and the drag callback, so both see the same
            // order and the same removals.
            val fetchedData = PlaylistTO.loadAssets(args.playlist.id)
            channelAdapter = AssetAdapter(fetchedData, activity?.applicationContext, this, recyclerSelectionHandler)

            binding?.recyclerView?.let { setDefaultItemAnimator(it) }
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.adapter = channelAdapter

            // Drag is allowed in all four directions and swipe in none, because the swipe flags
            // are 0.
            val itemMoveCallback: SimpleCallback = ItemMoveCallback(fetchedData, this)
            val mItemTouchHelper = ItemTouchHelper(itemMoveCallback)
            mItemTouchHelper.attachToRecyclerView(binding?.recyclerView)

            // The empty check runs only while the view is built. A later add or delete does not
            // switch between the list and the empty view here.
            return if (fetchedData.isEmpty()) {
                binding?.recyclerView?.hide()
                binding?.noContentView?.root?.show()
                binding?.noContentView?.noContentIcon?.setImageResource(R.drawable.ic_tv);
                binding?.noContentView?.noContentTitle?.setText(args.channelName)
                binding?.noContentView?.noContentDesc?.setText(context?.getString(R.string.no_content_playlist_empty))
                binding?.noContentView?.noContentButton?.setText(context?.getString(R.string.playlists_add_channel))
                // Elvis binds tighter than ==, so this tests (providerID ?: "") == "". It is true
                // when the ID is null or empty, and only then can assets be added by hand.
                if (args.playlist.providerID?:"" == "") {
                    // With no selection, editSelectedItem builds a new AssetTO for this playlist
                    // and opens the editor.
                    binding?.noContentView?.noContentButton?.setOnClickListener { editSelectedItem(null) }
                }else{
                    binding?.noContentView?.noContentButton?.hide()
                }
                binding?.root!!
            } else {
                binding?.recyclerView?.show()
                binding?.noContentView?.root?.hide()
                binding?.root!!
            }
        }

        override fun getTitleText(): String? {
            return args.playlist.name;
        }

        override fun usesBackArrowIcon(): Boolean {
            return args.shouldHideBackButtonInModeForParent
        }

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        /**
         * Finishing the action mode on pause ends selection mode whenever the screen leaves the
         * foreground. myActionMode is null when no selection is active, and then nothing happens.
         */
        override fun onPause() {
            super.onPause()
            recyclerSelectionHandler.myActionMode?.finish()
        }

        override fun getMenuResId(): Int? = R.menu.channels_options_menu

        override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener {
            return AssetsMenuItemClickListener(this)
        }

        override fun configureMenu(menu: Menu?) {

            // Local playlists, those with a null or empty provider ID, show add and hide refresh.
            // Provider playlists show refresh and hide add.
            if (args.playlist.providerID?:"" == "") {
                hideMenuItem(R.id.action_refresh)
            }else{
                hideMenuItem(R.id.action_add)
            }

            // The menu must contain action_search with a SearchView action view, because this
            // non-null cast throws otherwise.
            val searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
            val filterAdapter = channelAdapter
            val hint = context?.getString(R.string.filter_by_channel_name)
            val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
            searchView.queryHint = hint
            // An unbounded maximum width lets the expanded search field take the whole toolbar.
            searchView.maxWidth = Int.MAX_VALUE
            // The query filters the adapter, and that changes assetsFiltered, which onItemClick
            // indexes.
            searchView.setOnQueryTextListener(SearchFilterListener(filterAdapter))
        }

        override fun onItemClick(i: Int, id: String, res: String?) {
            // i is a position in the filtered list, not in the loaded list. For example, if a
            // search leaves 2 of 10 assets, i = 1 is the second match. A PIN is asked for only
            // when that asset is protected.
            PINUtility.requirePinThen(this, channelAdapter.assetsFiltered[i].isProtected) {
                PlayerActivity.startPlayer(channelAdapter.assetsFiltered[i], activity)
            }
        }

        override fun setItemChecked(
            itemView: View,
            isSelected: Boolean,
        ) {
            // The safe calls below let rows that lack either checkbox image pass without error.
            val img_checked = itemView.findViewById<ImageView>(R.id.checkbox_checked)
            val img_unchecked = itemView.findViewById<ImageView>(R.id.checkbox_unchecked)
            if (isSelected) {
                img_unchecked?.hide()
                img_checked?.show()
            } else {
                img_unchecked?.show()
                img_checked?.hide()
            }
        }

        override fun setSelectionEnabled(flag: Boolean) {
            // notifyDataSetChanged rebinds every row so each one picks up the new mode. isEnable
            // also turns off long-press drag in ItemMoveCallback.
            channelAdapter.isEnable = flag
            channelAdapter.notifyDataSetChanged()
        }

        override fun confirmDeleteSelected(mMode: ActionMode?) {
            activity?.let {
                val title = it.resources.getString(R.string.global_delete) + " ?"
                val description = context?.getString(R.string.channels_delete_selected).orEmpty()
                MaterialDialogsCreator.showDeleteConfirmDialog(
                    title,
                    description,
                    it,
                    object : ConfirmCallback {
                        override fun onCancel() {
                        }

                        // The items are deleted first, then the message is shown, then the action
                        // mode is finished, which ends the selection.
                        override fun onConfirm() {
                            deleteSelectedItems()
                            showMessage(context?.getString(R.string.channels_selected_deleted))
                            mMode?.finish()
                        }
                    }
                )
            }
        }


        override fun editSelectedItem(mode: ActionMode?) {
            // The transitions are set before navigating so the editor opens and returns with the
            // same motion as this screen's enter and return.
            exitTransition = MotionTransition(0, true).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            reenterTransition = MotionTransition(0, false).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }

            // The value is 2 when an existing selected asset is edited and 1 when a new one is
            // created, and it is passed on to the edit destination.
            var SourceEdit = 2

            // Only the first selected item is used, and it is reloaded by its ID. If getFromID
            // yields null, nothing opens, but the mode is still finished below.
            val fromID: AssetTO? = if (recyclerSelectionHandler.selectedItems.count() != 0) {
                val channel = recyclerSelectionHandler.selectedItems[0] as AssetTO
                AssetTO.getFromID(channel.id)
            } else {
                SourceEdit = 1
                val playlist = args.playlist
                AssetTO().also { it.playlistID = playlist.id }
            }

            fromID?.let {
                PINUtility.requirePinThen(this, it.isProtected) {
                    val action = ActionAssetsToAssetEdit(it, SourceEdit)
                    action.let { it1 ->
                        navigateSafely(
                            this@AssetsFragment.findNavController(),
                            it1
                        )
                    }
                }
            }
            // This runs right after requirePinThen is called, not after the PIN is accepted.
            mode?.finish()
        }

        fun deleteSelectedItems() {
            // Each selected asset is removed from the adapter and from storage. The adapter is
            // then refreshed once for the whole batch instead of once per item.
            for (channel in recyclerSelectionHandler.selectedItems) {
                channel as AssetTO
                channelAdapter.removeAsset(channel)
                AssetTO.deleteById(channel.id)
            }
            channelAdapter.notifyDataSetChanged()
            // The sort order of the remaining assets is rewritten off the main thread. An
            // IndexOutOfBoundsException is caught here, so the sort rewrite ends quietly.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    AssetTO.updateSort(channelAdapter.getAllAssets())
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }

        /**
         * mList is the same list the adapter was built with, so onMove reorders what is on screen.
         */
        class ItemMoveCallback(val mList: ArrayList<AssetTO>, val fragment: AssetsFragment) :
            SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

            override fun isLongPressDragEnabled(): Boolean {
                // Long-press drag is available only when neither selection mode nor a search is
                // active.
                return !fragment.channelAdapter.isEnable && !fragment.channelAdapter.isSearching
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // The dragged row is dimmed to half opacity, and clearView sets it back to
                    // full opacity when the drag ends.
                    viewHolder?.itemView?.alpha = 0.5f
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                try {
                    // The adapter positions index mList directly. The sort values of the two
                    // entries are passed to both move calls.
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition
                    AssetTO.moveDO(mList, mList[fromPosition].sort, mList[toPosition].sort)
                    AssetTO.moveTO(mList, mList[fromPosition].sort, mList[toPosition].sort)
                    recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                    // Returning true lets ItemTouchHelper call onMoved once the move is reported.
                    return true
                } catch (e: Exception) {
                }
                // After any exception the move is reported as not made, so ItemTouchHelper keeps
                // the row where it was.
                return false
            }

            /**
             * Never triggered, because the swipe flags passed to SimpleCallback are 0.
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1.0f
            }
        }

        override fun navigateToSelection(mMode: ActionMode?) {
            exitTransition = MotionTransition(0, true).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            reenterTransition = MotionTransition(0, false).also {
                it.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }

            // The selected items are copied into a ChannelsArray for the live playlist picker. The
            // cast requires selectedItems to be an ArrayList of AssetTO.
            var mpts = ChannelsArray()
            mpts.addAll(recyclerSelectionHandler.selectedItems as ArrayList<AssetTO>)

            val action = ActionAssetsToSelectLivePlaylist(mpts)
            navigateSafely(findNavController(), action)
        }

        companion object {
            const val TAG_INDEX = 0

            @JvmStatic
            fun handleMenuItem(fragment: AssetsFragment, item: MenuItem) {
                when (item.itemId) {
                    R.id.action_refresh -> {
                        MaterialDialogsCreator.showRefreshPlaylistDialog(fragment.activity) {
                            // A progress HUD is created only when the fragment is attached to an
                            // activity. Otherwise hudView stays null and no HUD is shown.
                            var hudView =
                                fragment.activity?.let {
                                    val hud = createHud(it, 14, it)
                                    configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
                                    hud
                                }
                            val mLogger = M3uFileDownloader.getXtreamLogger(hudView, fragment.activity)
                            // The callback reports success with a null error, and assets then
                            // carries the value shown in the updated-count message.
                            XtreamController(mLogger).reloadPlaylist(fragment.args.playlist) {
                                assets, error ->
                                if (error == null) {
                                    // UI work runs on the main dispatcher because the callback may
                                    // arrive on another thread.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        hudView?.let {
                                            fragment.activity?.let { it1 ->
                                                KProgressHUDUtility.showSuccess(
                                                    it, it1
                                                )
                                            }
                                        }
                                        // The list is cleared, left empty for one second, then
                                        // refilled from storage. So a refresh always rebuilds the
                                        // list from stored assets instead of merging the results.
                                        fragment.channelAdapter.clearAssets()
                                        delay(1000);
                                        fragment.channelAdapter.updateAssets(PlaylistTO.loadAssets(fragment.args.playlist.id))
                                        val message = fragment.context?.getString(
                                            R.string.channels_nb_updated,
                                            assets?:""
                                        )
                                        fragment.showMessage(message)
                                    }
                                } else {
                                    // On failure the HUD is dismissed before the error is shown,
                                    // so the two do not overlap.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        KProgressHUDUtility.dismissHud(
                                            hudView, fragment.activity
                                        )
                                        fragment.activity?.let {
                                            val message = fragment.context?.getString(R.string.error_something_went_wrong)?:""
                                            KProgressHUDUtility.showError(
                                                message,
                                                it
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    R.id.action_select -> {
                        // For local playlists, whose provider ID is null or empty, the menu item
                        // passed to this callback is hidden while selecting.
                        fragment.recyclerSelectionHandler.beginSelection { _, _, item ->
                            val providerID = fragment.args.playlist.providerID ?: ""
                            if (providerID.isEmpty() && item != null) {
                                item.isVisible = false
                            }
                        }
                    }
                    R.id.action_add -> {
                        fragment.editSelectedItem(null)
                    }
                    R.id.action_tvGuide -> {
                        // The same transitions as the editor route are set before the program
                        // guide opens.
                        fragment.exitTransition = MotionTransition(0, true).also {
                            it.duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                        }
                        fragment.reenterTransition = MotionTransition(0, false).also {
                            it.duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
                        }
                        val playlist = fragment.args.playlist
                        val asset_name = fragment.args.channelName
                        // The guide gets the whole playlist and the channel name from this
                        // screen's arguments.
                        val action = ActionAssetsToPrograms(playlist,asset_name)
                        navigateSafely(fragment.findNavController(), action)
                    }

                }
            }
        }
    };
