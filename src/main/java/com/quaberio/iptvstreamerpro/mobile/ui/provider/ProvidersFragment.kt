/*
 * Lists the saved M3U providers in a list/detail sliding pane. It loads them off the main thread
 * and switches between the recycler and a no-content panel. Tapping a row opens the provider
 * either in the side pane, when split mode is on, or in a bottom sheet. That screen reports back
 * through onOptionSelected with an action code and a list position, to delete, update or activate
 * the provider. The adapter's file list is the shared state: every handler's position indexes it,
 * and deletes, activation and new imports change it before notifying the adapter.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import m3u.M3uFileAdapter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import callbacks.ConfirmCallback
import listeners.OnItemClickListener
import com.example.iptvlibrary.TO.M3uFileTO
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.ActionGlobalProviderDetailsFragment
import com.quaberio.iptvstreamerpro.mobile.activities.ActionClickListener2
import com.quaberio.iptvstreamerpro.mobile.dialog.M3uFileBottomSheet
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.listeners.BottomSheetListener
import com.quaberio.iptvstreamerpro.mobile.ui.EmptyFragment
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.ListFragment
import com.quaberio.iptvstreamerpro.mobile.ui.provider.detail.ProviderDetailsFragment
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.ProvidersFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewutils.ViewVisibilityUtils

/**
 * Passes itself as the row click target, as the bottom sheet listener and as an argument of the
 * details directions.
 */
class ProvidersFragment : ListFragment, BottomSheetListener, OnItemClickListener, Parcelable {

    constructor()
    constructor(parcel: Parcel) : this()

    /**
     * Non-null only between createListView and onDestroyView; async callbacks reach it through ?.
     * so they do nothing once the view is gone.
     */
    private var binding: ProvidersFragmentBinding? = null
    /**
     * Assigned in createListView; onItemClick, onOptionSelected, submitFiles and updateFileAt read
     * it and throw UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var fileAdapter: M3uFileAdapter
    /**
     * Scoped to the host activity, so any fragment of that activity using activityViewModels gets
     * this same instance.
     */
    private val providersViewModel by activityViewModels<ProvidersViewModel>()
    /**
     * Remembers the last split-mode observer so onResume can remove it before adding a new one;
     * otherwise each resume would stack another observer.
     */
    private var paneObserver: Observer<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.add_options_menu, menu)
    }

    /**
     * Only the add action is handled, by opening the import screen; every item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_add -> {
            openImport()
            false
        }

        else -> {
            false
        }
    }

    fun openImport() {

        // Both transitions are set on this fragment before navigating: the forward one plays as it
        // leaves, the backward one when it is shown again.
        val enterMotionTransition = MaterialSharedAxis(0, true)
        enterMotionTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        exitTransition = enterMotionTransition

        val exitMotionTransition = MaterialSharedAxis(0, false)
        exitMotionTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        reenterTransition = exitMotionTransition

        navigate(ActionOnlyNavDirections(R.id.action_global_providersImportFragment))
    }

    override fun onResume() {
        super.onResume()
        // When split mode turns off while a provider's details fill the pane, the pane is closed
        // so the list is visible.
        val observer: Observer<Boolean> = Observer<Boolean> { paneOpen ->
            if (!paneOpen) {
                // go back to latest in list
                if (getDetailFragment() is ProviderDetailsFragment) {
                    slidingPaneLayout.closePane()
                }
            }
        }

        // Removes the observer from an earlier resume, which may belong to an older view
        // lifecycle.
        paneObserver?.let { screenSplitViewModel.inSplitMode.removeObserver(it) }
        paneObserver = observer
        // Tied to viewLifecycleOwner, so it is also dropped when the view is destroyed.
        screenSplitViewModel.inSplitMode.observe(viewLifecycleOwner, observer)
    }


    override fun createListView(inflater: LayoutInflater, container: SlidingPaneLayout): View {
        // Captured by refreshListener, which dismisses it once the list has loaded; it stays null
        // when there is no activity.
        var progress: KProgressHUD? = null
        val hostActivity = activity
        if (hostActivity != null) {
            // keep the orientation fixed while the progress is shown
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            // Non-cancellable spinner that stays up until refreshListener runs.
            progress = KProgressHUD.create(hostActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(null)
                .setCancellable(false)
                .show()
        }
        binding = ProvidersFragmentBinding.inflate(inflater, container)

        // Starts empty; submitFiles fills it once refreshData delivers the stored providers.
        fileAdapter = M3uFileAdapter(context, this, ArrayList())
        binding?.providersRecycler?.apply {
            adapter = fileAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ProvidersFragment.context)
        }

        // Receives the loaded list, unlocks the orientation, dismisses the spinner and then shows
        // either the empty panel or the filled list.
        val refreshListener: (ArrayList<M3uFileTO>) -> Unit = { fileList: ArrayList<M3uFileTO> ->
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing) {
                currentActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                // Errors from dismiss are ignored so that the list still gets shown.
                if (progress != null)
                    try {
                        progress?.dismiss()
                    } catch (e: Exception) {
                    }
            }

            if (fileList.isEmpty()) {
                // With no providers, the recycler is hidden and the no-content panel gets the M3U
                // icon, texts and an import button.
                binding?.noContent?.root?.let { ViewVisibilityUtils.show(it) }
                binding?.providersRecycler?.let { ViewVisibilityUtils.hide(it) }
                val ncView = binding?.noContent?.root
                ncView?.findViewById<ImageView>(R.id.no_content_icon)?.setImageResource(R.drawable.m3u_file)
                ncView?.findViewById<TextView>(R.id.no_content_title)?.text =
                    context?.getString(R.string.m3u_providers)
                ncView?.findViewById<TextView>(R.id.no_content_desc)?.text =
                    context?.getString(R.string.no_content_no_iptv_provider)
                ncView?.findViewById<Button>(R.id.no_content_button)?.text =
                    context?.getString(R.string.m3u_import)
                ncView?.findViewById<Button>(R.id.no_content_button)
                    ?.setOnClickListener(ActionClickListener2(this, 2))


                // In split mode with no providers, openImport runs at once so the import screen is
                // shown.
                if (screenSplitViewModel.inSplitMode.value == true) {
                    openImport()
                }

            } else {
                binding?.noContent?.root?.let { ViewVisibilityUtils.hide(it) }
                binding?.providersRecycler?.let { ViewVisibilityUtils.show(it) }
                // Replaces the adapter contents and, in two-pane mode, may open the first row.
                submitFiles(this, fileList)
            }
        }


        // Taken here on the main thread: activityViewModels() is not thread-safe, and a second view
        // model made on the IO thread would replace the one whose import signal the list observes.
        val viewModel = providersViewModel
        // Runs in a scope not tied to the lifecycle, which is why refreshListener checks for a
        // missing or finishing activity and a null binding.
        CoroutineScope(Dispatchers.IO).launch { viewModel.refreshData(refreshListener) }

        // get notified when a new provider has been added
        providersViewModel.newImportedProvider.observe(
            viewLifecycleOwner,
            Observer<M3uFileTO?> { provider ->
                provider?.let {
                    // Also switches from the empty panel to the list, in case this is the first
                    // provider.
                    fileAdapter.addFileAtTop(it)

                    binding?.noContent?.root?.let { root -> ViewVisibilityUtils.hide(root) }
                    binding?.providersRecycler?.let { recycler -> ViewVisibilityUtils.show(recycler) }

                    // mark as processed
                    providersViewModel.clearNewImportedProvider()
                }
            }
        )

        // binding was assigned above in this method, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onCreateDetailPaneNavHostFragment(): NavHostFragment {
        // The detail pane hosts the mobile_details_navigation graph.
        return NavHostFragment.create(R.navigation.mobile_details_navigation)
    }

    /**
     * pos indexes fileAdapter.getFiles(). Two-pane mode opens details in the side pane, and single-pane
     * mode shows a bottom sheet instead.
     */
    override fun onItemClick(pos: Int, id: String, name: String?) {
        // Null when the fragment is detached; the bottom sheet is then not shown.
        val fm = activity?.getSupportFragmentManager()
        // Throws if pos is outside the adapter's list.
        val file:M3uFileTO = fileAdapter.getFiles().get(pos)
        if (screenSplitViewModel.inSplitMode.value == true) {
            navigate(
                ActionGlobalProviderDetailsFragment(
                    file, pos, this
                )
            )
        } else {
            val sampleBottomSheet =
                M3uFileBottomSheet(file, pos, this)
            if (fm != null) {
                sampleBottomSheet.show(fm, sampleBottomSheet.tag)
            }
        }
    }

    /**
     * Action 0 asks to delete, 1 asks to update, 2 activates; each branch ignores any exception,
     * such as a pos outside the list.
     */
    override fun onOptionSelected(action: Int, pos: Int) {
        when (action) {
            0 -> try {
                // A provider without a name is shown as an empty string in the deletion message.
                confirmDelete(fileAdapter.getFiles().get(pos).name?:"", fileAdapter, pos);
            } catch (e: Exception) {
            }

            1 -> try {
                val cancel: String = getString(R.string.global_cancel)
                val update: String = getString(R.string.global_update)
                val updateFile: String = getString(R.string.m3u_update_file)
                val reset: String = getString(R.string.m3u_reset)

                // Confirmation dialog for updating; the follow-up goes to ProvidersActionCallback,
                // which gets this fragment and pos.
                MaterialDialogsCreator.showAlertDialog(
                    cancel, update, updateFile, reset,
                    activity,
                    ProvidersActionCallback(this, pos)
                )
            } catch (e: Exception) {
            }

            2 -> try {
                val file: M3uFileTO = fileAdapter.getFiles().get(pos);
                // only one provider can be active at a time, so all others get deactivated
                val iterator = fileAdapter.getFiles().iterator()
                while (iterator.hasNext()) {
                    val provider = iterator.next()
                    if (provider.isActiv) {
                        provider.isActiv = false
                    }
                }
                // Example: with rows A (active), B and C and pos 2, A is switched off and C on,
                // then every row is redrawn.
                file.isActiv = true
                // notify adapter of change after deactivating all providers
                fileAdapter.notifyDataSetChanged();

                // Storage is changed in the same order as the in-memory loop: all providers are
                // deactivated first, then only file.id is activated.
                CoroutineScope(Dispatchers.IO).launch{
                    M3uFileTO.deactivateAllProviders();
                    M3uFileTO.changeActivState(file.id, true);

                    showSnackbar(context?.getString(R.string.m3u_activated, file.name))
                }
            } catch (e: Exception) {
            }

            else -> {}
        }
    }

    /**
     * Asks for confirmation. On confirm it shows a spinner, deletes the record on the IO
     * dispatcher, then removes row pos on the main thread. adapter and pos are those given when
     * the dialog opened.
     */
    fun confirmDelete(name: String, adapter: M3uFileAdapter, pos: Int) {
        val title = getString(R.string.m3u_delete) + " ?"
        val message = getString(R.string.m3u_delete_confirm)

        MaterialDialogsCreator.showDeleteConfirmDialog(
            title,
            message,
            activity,
            object : ConfirmCallback {
                override fun onConfirm() {
                    val onTaskSuccess = {
                        // update master/detail view
                        if(screenSplitViewModel.inSplitMode.value == true) {
                            openImport()
                        }

                        context?.let {
                            showSnackbar(it.getString(R.string.channel_has_been_removed, name))
                        }
                    }

                    // The file is read when the user confirms.
                    val file : M3uFileTO = adapter.getFiles().get(pos)

                    var progress: KProgressHUD? = null
                    val hostActivity = activity
                    if (hostActivity != null) {
                        // keep the orientation fixed while the progress is shown
                        hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        progress = KProgressHUD.create(hostActivity)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(null)
                            .setCancellable(false)
                            .show()
                    }

                    CoroutineScope(Dispatchers.IO).launch{
                        // clean db
                        M3uFileTO.deleteById(file.id)
                        // Back on the main thread, because the adapter and views are touched.
                        withContext(Dispatchers.Main) {
                            val currentActivity = activity
                            if (currentActivity != null && !currentActivity.isFinishing) {
                                currentActivity.requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                if(progress!=null)
                                    try {
                                        progress?.dismiss();
                                    }catch(e:Exception){
                                    }
                            }
                            // remove from adapter
                            adapter.getFiles().removeAt(pos)
                            // update adapter
                            adapter.notifyItemRemoved(pos);
                            // Runs only after the row has been removed.
                            onTaskSuccess.invoke()
                        }

                    }

                }

                // Cancelling leaves the storage and the list unchanged.
                override fun onCancel() {

                }
            })
    }

    override fun onDestroyView() {
        // on destroy view
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held.
        binding = null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProvidersFragment> {
            override fun createFromParcel(parcel: Parcel): ProvidersFragment {
                return ProvidersFragment(parcel)
            }

            override fun newArray(size: Int): Array<ProvidersFragment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Replaces the adapter contents. In two-pane mode, with files present and an EmptyFragment
         * in the pane, it opens row 0. Example: split mode, three files, empty pane →
         * onItemClick(0, files[0].id, name) → details of the first file.
         */
        fun submitFiles( fragment: ProvidersFragment, files: MutableList<M3uFileTO>) {
             fragment.fileAdapter.replaceFiles(files);

            val isInTwoPaneMode = fragment.screenSplitViewModel.inSplitMode.value == true;
            if (isInTwoPaneMode && files.isNotEmpty() && fragment.getDetailFragment() is EmptyFragment) {
                // select first item to show
                // this will replace current detail pane (which is a EmptyFragment in this case)
                 fragment.onItemClick(0, files.get(0).id,  files.get(0).name?:"");
            }

        }

        @JvmStatic
        fun updateFileAt(fragment: ProvidersFragment, adapterPos: Int) {
            val adapter = fragment.fileAdapter
            val file = adapter.getFiles().get(adapterPos)
            // clean the stored file in the background, then download it again
            CoroutineScope(Dispatchers.IO).launch{
                M3uFileTO.cleanFile(file.id);
            }
            val downloader = M3uFileDownloader(fragment.activity, file.id);
            // The empty lambda means this call does nothing with the download result.
            downloader.getInfosWithCallback(
                file
            ) {}
            adapter.notifyItemChanged(adapterPos);

        }


    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


}
