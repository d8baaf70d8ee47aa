/*
 * Shows the saved XMLTV guide files as the list pane of a sliding two-pane screen and handles
 * opening, deleting, refreshing and toggling auto-update on them. createListView builds the
 * adapter and asks guidesViewModel.refreshData for the files. Its callback shows either a
 * no-content view or the list through onFilesLoaded, which then subscribes each row to its live
 * state with observeGuideStates. A tap opens the detail pane in split mode, or a bottom sheet
 * otherwise, passing this fragment as listener so choices come back through onOptionSelected.
 * Deletion is deferred: the removed row waits in fileTO until a later deletion or onDestroy
 * removes it from storage, or restoreFile puts it back.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.ActionGlobalGuideDetailsFragment
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.dialog.DialogClickListener
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.dialog.XmltvFileBottomSheet
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import com.quaberio.iptvstreamerpro.mobile.ui.EmptyFragment
import com.quaberio.iptvstreamerpro.mobile.ui.epg.detail.GuideDetailsFragment
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListFragment
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import com.kaopiz.kprogresshud.KProgressHUD
import transitions.MotionTransition
import viewmodels.GuideStateViewModel
import app.adapters.XmlTvFileAdapter
import app.binding.ProvidersFragmentBinding
import viewutils.ViewVisibilityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener

/**
 * Parcelable writes and reads nothing, so a fragment rebuilt from a parcel is a new, unattached
 * instance rather than the one handed to the detail and bottom-sheet screens.
 */
class GuidesFragment() : ListFragment(), BottomSheetListener, OnItemClickListener, Parcelable {
    /**
     * Assigned in createListView. onItemClick, onOptionSelected and observeGuideStates read it and
     * throw UninitializedPropertyAccessException if called before the view is created.
     */
    private lateinit var fileAdapter: XmlTvFileAdapter

    /**
     * Cleared in onDestroyView. The refresh and import callbacks reach it only through safe calls,
     * so they change nothing once the view is gone.
     */
    private var binding: ProvidersFragmentBinding? = null

    val guideStateViewModel: GuideStateViewModel by activityViewModels()

    /**
     * Replaces the adapter's whole list. In split mode it opens the first file when the detail
     * pane is still empty. Guide-state subscriptions are made only after the rows exist, because
     * each update looks its row up by id.
     */
    private fun onFilesLoaded(files: ArrayList<XMLTVFileTO>) {
            fileAdapter.replaceFiles(files)
            if (screenSplitViewModel.inSplitMode.value == true) {
                // In two-pane layout, select the first file while the detail pane is empty
                if (files.isNotEmpty() && getDetailFragment() is EmptyFragment) {
                     val first = files.first()
                     // onItemClick resolves the file from the adapter by position, so only the 0
                     // matters here; the id and name are not used to choose the row.
                     onItemClick(0, first.id ?: "", first.name ?: "")
                }
            }
            observeGuideStates()
    }

    /**
     * Only one deletion can be pending. Any file already held in fileTO is deleted from storage
     * first, then the row at position is stashed in fileTO and removed from the list. The row is
     * chosen by position, not by deletedId, which only goes to the snackbar callback.
     */
    fun removeFileWithUndo(deletedId: String, message: String, adapter: XmlTvFileAdapter, position: Int) {
        fileTO?.id?.let { deleteFile(it) }
        fileTO = adapter.getFiles()[position]
        adapter.getFiles().removeAt(position)
        adapter.notifyItemRemoved(position)

        // In split mode the detail pane is switched to the import screen once the row is gone.
        if (screenSplitViewModel.inSplitMode.value == true) {
            openImportScreen()
        }

        context?.let { ctx ->
            createSnackbar(ctx.getString(R.string.channel_has_been_removed, message))?.let { it1 ->
                it1.setBackgroundTint(ContextCompat.getColor(ctx, R.color.app_color))
                it1.setAction(ctx.getString(R.string.global_undo), GuidesClickListener(this@GuidesFragment, adapter, position))
                it1.addCallback(GuideSnackbarCallback(this, deletedId))
                it1.show()
            }
        }
    }

    /**
     * Puts the held file back at its old index; with no pending file it does nothing. Clearing
     * fileTO keeps a later deleteFile call or onDestroy from deleting the restored file. If the
     * list has since shrunk below position, add throws IndexOutOfBoundsException.
     */
    fun restoreFile(adapter: XmlTvFileAdapter, position: Int) {
        fileTO?.let {
            adapter.getFiles().add(position, it)
            adapter.notifyItemInserted(position)
            fileTO = null
        }
    }

    /**
     * The exit and reenter transitions are set on this fragment before navigating, so the list
     * animates out toward the import screen and back in on return, both using the same duration
     * resource.
     */
    fun openImportScreen() {
        val navActionEnter = MotionTransition(0, true)
        navActionEnter.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        exitTransition = navActionEnter

        val navActionExit = MotionTransition(0, false)
        navActionExit.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        reenterTransition = navActionExit

        navigate(ActionOnlyNavDirections(R.id.action_global_guideImportFragment))
    }

    /**
     * The file is taken from the adapter by position; the id and name arguments are ignored.
     * Outside split mode the bottom sheet uses the activity's fragment manager and is not shown if
     * the fragment is detached.
     */
    override fun onItemClick(position: Int, id: String, name: String?) {
        val to = fileAdapter.getFiles()[position]
        if (screenSplitViewModel.inSplitMode.value == true) {
            navigate(ActionGlobalGuideDetailsFragment(to , position, this))
        } else {
            val fm = activity?.supportFragmentManager
            val xmltvFileBottomSheet = XmltvFileBottomSheet(to, position, this)
            if (fm != null) {
                xmltvFileBottomSheet.show(fm, xmltvFileBottomSheet.tag)
            }
        }
    }

    val guidesViewModel: GuidesViewModel by activityViewModels()

    val xmltvImportViewModel: XmltvImportViewModel by activityViewModels()

    override fun createListView(inflater: LayoutInflater, container: androidx.slidingpanelayout.widget.SlidingPaneLayout): View {
        val hostActivity = activity
        // The progress HUD exists only when an activity is attached; it is dismissed in the
        // refresh callback below.
        val progressHUD: KProgressHUD? = if (hostActivity != null) {
            createHud(hostActivity, 14, hostActivity).also {
                configureHud(it, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        } else {
            null
        }
        binding = ProvidersFragmentBinding.inflate(inflater, container)
        SoftKeyboardUtils().hideSoftKeyboard(activity)

        fileAdapter = XmlTvFileAdapter(context, this, ArrayList())
        binding?.providersRecycler?.adapter = fileAdapter
        binding?.providersRecycler?.let { setDefaultItemAnimator(it) }
        binding?.providersRecycler?.layoutManager = LinearLayoutManager(context)

        guidesViewModel.refreshData { files ->
             val currentActivity = activity
             // Orientation is unlocked and the HUD dismissed only while the activity is not
             // finishing; any exception from dismiss is swallowed.
             if (currentActivity != null && !currentActivity.isFinishing) {
                  currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                  try {
                       progressHUD?.dismiss()
                  } catch (e: Exception) {}
             }

             // Empty result: the no-content view is filled with guide texts and an add button. In
             // split mode the import screen also opens in the detail pane.
             if (files.isEmpty()) {
                  binding?.noContent?.root?.let { ViewVisibilityUtils.show(it) }
                  binding?.providersRecycler?.let { ViewVisibilityUtils.hide(it) }
                             val noContentView = binding?.noContent?.root
                  if (noContentView != null) {
                       noContentView.findViewById<ImageView>(R.id.no_content_icon)!!.setImageResource(R.drawable.epg_icon)
                       noContentView.findViewById<TextView>(R.id.no_content_title)!!.text = context?.getString(R.string.tvguide_title)
                       noContentView.findViewById<TextView>(R.id.no_content_desc)!!.text = context?.getString(R.string.no_content_no_xmltv_file)
                       noContentView.findViewById<Button>(R.id.no_content_button)!!.text = context?.getString(R.string.no_content_add_xmltv_file)
                       noContentView.findViewById<Button>(R.id.no_content_button)!!.setOnClickListener(DialogClickListener(this@GuidesFragment, 2))

                       if (screenSplitViewModel.inSplitMode.value == true) {
                           openImportScreen()
                       }
                  }
             } else {
                  binding?.noContent?.root?.let { ViewVisibilityUtils.hide(it) }
                  binding?.providersRecycler?.let { ViewVisibilityUtils.show(it) }
                  onFilesLoaded(files)
             }
        }

        // Each newly imported file is appended and subscribed to its state. The LiveData value is
        // then cleared, so a re-delivered value on a new observer does not add the same file
        // twice.
        xmltvImportViewModel.newImportedFile.observe(viewLifecycleOwner) { newFile ->
             if (newFile != null) {
                  fileAdapter.addFile(newFile)
                  observeGuideStates()
                  binding?.noContent?.root?.let { ViewVisibilityUtils.hide(it) }
                  binding?.providersRecycler?.let { ViewVisibilityUtils.show(it) }
                  xmltvImportViewModel.clearNewImportedFile()
             }
        }

        // Safe here because binding was assigned from inflate a few lines above.
        return binding!!.root
    }

    /**
     * Action codes: 0 asks to confirm deletion, 1 starts a refresh download, 2 flips auto-update.
     * Any other code is ignored.
     */
    override fun onOptionSelected(action: Int, position: Int) {
        when (action) {
            0 -> { // Delete
                // Files without an id cannot be deleted; the confirm dialog's
                // GuidesRefreshCallback gets the id, name, adapter and position.
                fileAdapter.getFiles()[position].id?.let { fileId ->
                    val name = fileAdapter.getFiles()[position].name ?: ""
                    MaterialDialogsCreator.showDeleteConfirmDialog(getString(R.string.m3u_delete) + " ?", getString(R.string.m3u_delete_confirm), activity, GuidesRefreshCallback(this, fileId, name, fileAdapter, position))
                }
            }
            1 -> { // Update
                CoroutineScope(Dispatchers.Main).launch {
                    val file = fileAdapter.getFiles()[position]
                    // A file already in LOADING state is skipped, so a second tap during a
                    // download starts nothing.
                    if (file.state != XMLTVFileTO.State.LOADING) {
                        Log.d("GUIDE", file.name ?: "")

                        // The file is marked for update and its row redrawn first. State observers
                        // are added in the activity and here, then the download runs on the IO
                        // dispatcher; a null fileURL is passed as an empty string.
                        guideStateViewModel.updateGuide(file, true)
                        fileAdapter.notifyItemChanged(position)

                        (activity as MainActivity?)?.observeGuideStates()

                        observeGuideStates()
                        showSnackbar(context?.getString(R.string.xmltv_import_started_background))

                        withContext(Dispatchers.IO) {
                            XMLTVFileTO.prepareForUpdate(file)
                            XMLTVFileDownloader(file.id ?: "", guideStateViewModel).downloadFile(file.fileURL ?: "")
                        }
                    }
                }
            }
            // The flag is flipped in memory and redrawn at once; persisting it happens later on
            // the IO dispatcher.
            2 -> { // Toggle auto-update
                val file = fileAdapter.getFiles()[position]
                file.autoUpdate = !file.autoUpdate
                fileAdapter.notifyItemChanged(position)
                CoroutineScope(Dispatchers.IO).launch {
                    XMLTVFileTO.save(file)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The options menu is requested before super.onCreate; its add item is handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_options_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            openImportScreen()
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but LiveData ignores a repeat registration of the same observer
        // instance for the same owner.
        screenSplitViewModel.inSplitMode.observe(viewLifecycleOwner, splitModeObserver)
    }

    /**
     * When the layout becomes single-pane while guide details are showing, closing the pane brings
     * the list back into view.
     */
    private val splitModeObserver = Observer<Boolean> { isTwoPane ->
        if (!isTwoPane) {
            // Single-pane layout while the guide details are shown
            if (getDetailFragment() is GuideDetailsFragment) {
                slidingPaneLayout.closePane()
            }
        }
    }

    /**
     * Holds the row removed by removeFileWithUndo until it is restored or deleted from storage.
     */
    internal var fileTO: XMLTVFileTO? = null

    /**
     * Clears the pending holder immediately and deletes the stored record on the IO dispatcher.
     */
    fun deleteFile(id: String) {
        fileTO = null
        CoroutineScope(Dispatchers.IO).launch {
            XMLTVFileTO.deleteById(id)
        }
    }


    override fun onDestroy() {
        // A deletion still pending when the fragment is destroyed is written to storage
        // synchronously here.
        fileTO?.let {
            XMLTVFileTO.deleteById(it.id ?: "")
            this.fileTO = null
        }
        super.onDestroy()
    }

    /**
     * Adds one observer per state in guideStateViewModel. Each update finds its row by file id;
     * for rows with ids a, b, c, a state for b updates row 1. If the file is gone, indexOfFirst
     * gives -1 and the lookup throws. A null state fails on the non-null assertion. Both
     * exceptions are swallowed, so nothing is redrawn.
     */
    fun observeGuideStates() {
        var position : Int
        for (state in guideStateViewModel.guideStates) {
            state.state.observe(viewLifecycleOwner) { updatedFileState ->
                try {
                    position = fileAdapter.getFiles().indexOfFirst { it.id == state.file.id }
                    val file = fileAdapter.getFiles()[position]
                    file.state = updatedFileState!!
                    fileAdapter.notifyItemChanged(position)
                } catch (e: Exception) {
                }
            }
        }
    }

    // Parcelable implementation
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Zero: no file descriptors are stored, since nothing is written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds each fragment through the parcel constructor, which reads nothing.
     */
    companion object CREATOR : Parcelable.Creator<GuidesFragment> {
        override fun createFromParcel(parcel: Parcel): GuidesFragment {
            return GuidesFragment(parcel)
        }

        override fun newArray(size: Int): Array<GuidesFragment?> {
            return arrayOfNulls(size)
        }
    }
}
