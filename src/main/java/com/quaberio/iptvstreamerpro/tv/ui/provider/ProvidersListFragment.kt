/*
 * Runs the TV screen that lists IPTV providers in a RecyclerView, with a preview panel that the
 * adapters fill through the ProviderListener and AddFileListener callbacks. A ConcatAdapter places
 * the add-button adapter ahead of the provider rows. The add button opens a menu that navigates to
 * the URL or login form. A provider row opens a menu offering activate (only when the provider is
 * inactive), update now and delete. Each menu action hands its work to ProvidersViewModel and
 * refreshes the adapter in that call's completion callback. The view binding exists only between
 * onCreateView and onDestroyView, so code that reads binding must run inside that window.
 */
package com.quaberio.iptvstreamerpro.tv.ui.provider

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.ProvidersViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.ButtonAdapter
import com.quaberio.iptvstreamerpro.tv.adapters.ProviderAdapter
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.kaopiz.kprogresshud.KProgressHUD
import de.hdodenhof.circleimageview.CircleImageView
import databinding.TvFragmentProvidersBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialogs.ConfirmDialog
import tvlisteners.ProviderListener
import vb.AddFileListener

class ProvidersListFragment : Fragment(), AddFileListener, ProviderListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after the view is gone.
     */
    private var _binding: TvFragmentProvidersBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, for example
     * from a preview callback that arrives late.
     */
    private val binding get() = _binding!!
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment and survives
     * configuration changes.
     */
    private lateinit var providersViewModel: ProvidersViewModel
    /**
     * Assigned in onCreateView before the list can raise any callback; the dialog callbacks read
     * its m3uFiles to locate rows by id.
     */
    private lateinit var providersAdapter: ProviderAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = TvFragmentProvidersBinding.inflate(inflater, container, false)
        val view = binding.root

        // Initialize view model
        providersViewModel = ViewModelProvider(this)[ProvidersViewModel::class.java]

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.m3u_providers))

        // Add-button adapter
        val addFileAdapter = ButtonAdapter(
            context?.getString(R.string.no_content_add_iptv_provider) ?: "", this, context
        )

        // Providers adapter
        val providerList = providersViewModel.providers.value ?: arrayListOf<M3uFileTO>()
        // Starts with whatever list the view model already holds, or an empty list, so the screen
        // can draw at once; the loadProviders callback below replaces it.
        providersAdapter = ProviderAdapter(providerList, this, context)

        // Concat the two adapters
        val adapters = ConcatAdapter(addFileAdapter, providersAdapter)

        // Add-button rows come first, so provider rows sit after them in the RecyclerView. Calls
        // such as providersAdapter.notifyItemChanged still take the provider adapter's own index,
        // and ConcatAdapter maps it to the combined position.
        binding.recyclerView.adapter = adapters
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        val mLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = mLayoutManager

        // The list is loaded from storage into the view model, then all rows are redrawn.
        providersViewModel.loadProviders {
            val providers = providersViewModel.providers.value
            // The whole list reference is replaced, so every row is invalidated instead of sending
            // per-item changes; a null value shows an empty list.
            providersAdapter.m3uFiles = providers ?: arrayListOf()
            providersAdapter.notifyDataSetChanged()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives the list focus on entry so that D-pad input lands on the rows instead of elsewhere
        // on the screen.
        binding.recyclerView.requestFocus()
    }

    override fun showAddPreview() {
        showPreview(R.layout.tv_layout_preview_provider_add, null)
    }

    override fun showDetailsPreview(file: M3uFileTO, view: View) {
        showPreview(R.layout.tv_layout_preview_provider_details, file)
    }

    /**
     * Each call empties previewHolder first, so only one preview shows at a time. The layout is
     * inflated against binding.root for its layout params but not attached, then added to the
     * holder. With a null file, as for the add button, the layout is shown without any fields
     * filled in.
     */
    fun showPreview(viewID: Int, file: M3uFileTO?) {
        binding.previewHolder.removeAllViews()
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(viewID, binding.root, false)
        binding.previewHolder.addView(view)

        // Every lookup uses ?., so a layout without one of these ids skips that field instead of
        // failing.
        file?.let {
            val fileNameTextView = view.findViewById<TextView>(R.id.fileName)
            fileNameTextView?.text = it.name

            val userNameTextView = view.findViewById<TextView>(R.id.username)
            userNameTextView?.text = it.login

            val passwordTextView = view.findViewById<TextView>(R.id.password)
            passwordTextView?.text = it.password

            val serverTextView = view.findViewById<TextView>(R.id.server)
            serverTextView?.text = it.xtreamUrl

            val fileURLTextView = view.findViewById<TextView>(R.id.fileURL)
            fileURLTextView?.text = it.url

            // isActiv picks both the label and the dot colour: true gives the active text with
            // buttonGreen, and false gives the inactive text with buttonRed.
            if (it.isActiv) {
                val stateTextView = view.findViewById<TextView>(R.id.fileState)
                stateTextView?.text = context?.getString(R.string.global_active)
                val stateColorTextView = view.findViewById<CircleImageView>(R.id.fileStateColor)
                stateColorTextView?.setImageResource(R.color.buttonGreen)
            } else {
                val stateTextView = view.findViewById<TextView>(R.id.fileState)
                stateTextView?.text = context?.getString(R.string.global_inactive)
                val stateColorTextView = view.findViewById<CircleImageView>(R.id.fileStateColor)
                stateColorTextView?.setImageResource(R.color.buttonRed)
            }

            // The expiration row is written only when a date exists; otherwise the layout's own
            // text stays.
            it.expirationDate?.let {
                val expirationDateTextView = view.findViewById<TextView>(R.id.expirationDate)
                expirationDateTextView?.text = Utility.getExpirationDateString(it)
            }
        }
    }

    /**
     * Builds the per-provider menu. For an inactive file the options are Activate, Update now,
     * Delete and Cancel; for an active file the Activate entry is left out.
     */
    override fun showDetailsDialog(file: M3uFileTO) {
        val optionsDialog = ConfirmDialog(activity, file.name, null)
        // Set options
        val options = mutableListOf(
            DialogOption(
                context?.getString(R.string.global_update_now),
                DialogOption.Type.DEFAULT
            ) {
                // Display the update dialog
                val updateDialog =
                    ConfirmDialog(
                        activity,
                        context?.getString(R.string.m3u_update_file),
                        context?.getString(R.string.m3u_reset)
                    )
                // The update confirmation is shown while the menu is still open; the coroutine
                // below closes the menu afterwards.
                updateDialog.show(
                    mutableListOf(
                        DialogOption(
                            context?.getString(R.string.global_update),
                            DialogOption.Type.PRIMARY
                        ) {
                            updateDialog.dismiss()
                            // The downloader starts once the view model has begun cleaning the
                            // file; its completion finds the row by id, because the list may have
                            // been reloaded with new objects in the meantime.
                            ProvidersViewModel.updateFile(file) {
                                M3uFileDownloader(
                                    activity,
                                    file.id,
                                    true
                                ).getInfosWithCallback(file) {
                                    // notify
                                    var index = providersAdapter.m3uFiles.indexOfFirst { it.id == file.id }
                                    // For example, with row ids [4, 7, 9] and file.id 7, index is
                                    // 1 and only that row redraws; if the file has since been
                                    // removed, the index is -1 and nothing is notified.
                                    if (index >= 0) providersAdapter.notifyItemChanged(index)
                                }
                            }
                        },
                        DialogOption(
                            context?.getString(R.string.global_cancel),
                            DialogOption.Type.DEFAULT
                        ) {
                            updateDialog.dismiss()
                        })
                )

                // Dismiss main dialog after short delay
                CoroutineScope(Dispatchers.Main).launch {
                    // The menu closes 100 ms after the sub-dialog is shown, on the main thread, so
                    // the sub-dialog is already up when the menu disappears.
                    delay(100)
                    optionsDialog.dismiss()
                }
            },
            DialogOption(
                context?.getString(R.string.global_delete),
                DialogOption.Type.DESTRUCTIVE
            ) {
                // Display delete dialog
                val deleteDialog =
                    ConfirmDialog(
                        activity,
                        "${context?.getString(R.string.m3u_delete)} ?",
                        context?.getString(R.string.m3u_delete_confirm)
                    )
                deleteDialog.show(
                    mutableListOf(
                        DialogOption(
                            context?.getString(R.string.global_delete),
                            DialogOption.Type.DESTRUCTIVE
                        ) {
                            deleteDialog.dismiss()

                            // Progressbar
                            val pd = activity?.let {
                                // pd stays null when the fragment has no activity. Otherwise it is
                                // a non-cancellable spinner, so the user cannot dismiss it while
                                // the deletion runs.
                                KProgressHUD.create(it)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setLabel(null)
                                    .setCancellable(false)
                                    .show()
                            }

                            ProvidersViewModel.deleteFile(file) {
                                // The row is removed from the adapter only after the view model
                                // reports the deletion as complete.
                                providersAdapter.removeM3uFile(file)

                                // Hide the progress bar after deletion is complete
                                val activity = activity ?: return@deleteFile
                                // When the fragment has been detached, or the activity is
                                // finishing, the orientation and spinner steps are skipped.
                                if (!activity.isFinishing) {
                                    // Puts the activity back on full-sensor orientation once the
                                    // deletion is done.
                                    activity.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                                    try {
                                        // Any exception from dismissing the spinner is swallowed,
                                        // so the completion callback always runs to its end.
                                        pd?.dismiss()
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                        },
                        DialogOption(
                            context?.getString(R.string.global_cancel),
                            DialogOption.Type.DEFAULT
                        ) {
                            deleteDialog.dismiss()
                        }
                    )
                )

                // Dismiss main dialog after short delay
                CoroutineScope(Dispatchers.Main).launch {
                    // Same ordering as the update path: the confirmation is shown first, and the
                    // menu closes 100 ms later.
                    delay(100)
                    optionsDialog.dismiss()
                }
            },
            DialogOption(
                context?.getString(R.string.global_cancel),
                DialogOption.Type.DEFAULT
            ) {
                optionsDialog.dismiss()
            },
        )
        // Append activate option
        if (!file.isActiv) options.add(
            0,
            DialogOption(
                context?.getString(R.string.global_activate),
                DialogOption.Type.PRIMARY
            ) {
                // The menu closes before activation starts, so the completion callback does not
                // depend on it being open.
                optionsDialog.dismiss()

                // Activate
                providersViewModel.activateFile(file) {
                    // After activation, indexOfActive is expected to point at the newly activated
                    // row, and only that row is redrawn.
                    providersAdapter.notifyItemChanged(providersAdapter.indexOfActive())
                    // The message is built by formatting file.name into m3u_activated; a detached
                    // fragment yields a null context here.
                    val toast = Toast.makeText(
                        context,
                        context?.getString(R.string.m3u_activated, file.name),
                        Toast.LENGTH_LONG
                    )
                    toast.show()
                }
            }
        )

        // Show options dialog
        optionsDialog.show(options)
    }

    /**
     * Offers the two ways to add a provider, each leading to its own form destination.
     */
    override fun onAddButtonClicked() {
        /* Choose and Add Button */
        val optionsDialog =
            ConfirmDialog(activity, context?.getString(R.string.no_content_add_iptv_provider), null)

        optionsDialog.show(
            mutableListOf(
                DialogOption(
                    context?.getString(R.string.m3u_import_from_url),
                    DialogOption.Type.DEFAULT
                ) {
                    // Navigate to form url provider
                    try {
                        // Navigation errors are swallowed, for example when the current
                        // destination has no such action after a double press. The menu is still
                        // dismissed 200 ms later either way.
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_providersListFragment_to_providerFormUrlFragment))
                    } catch (_: Exception) {
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        optionsDialog.dismiss()
                    }
                },
                DialogOption(
                    context?.getString(R.string.m3u_import_from_login),
                    DialogOption.Type.DEFAULT
                ) {
                    // Navigate to form login provider
                    try {
                        // Same pattern as the URL option, but it targets the login form action.
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_providersListFragment_to_providersFormLoginFragment))
                    } catch (_: Exception) {
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(200)
                        optionsDialog.dismiss()
                    }
                },
                DialogOption(
                    context?.getString(R.string.global_cancel),
                    DialogOption.Type.DEFAULT
                ) {
                    // Cancel closes the menu at once, with no delay, because no other dialog or
                    // screen is opening.
                    optionsDialog.dismiss()
                }
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the reference is
        // dropped here and binding must not be read until onCreateView runs again.
        _binding = null
    }

    companion object {
        const val ZERO = 0
    }
}
