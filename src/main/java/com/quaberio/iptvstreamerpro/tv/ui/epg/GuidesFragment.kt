/*
 * Shows the XMLTV guide files as a list behind an "add file" row, previews the focused entry
 * beside it, and offers per-guide actions in dialogs. onCreateView joins a button adapter and a
 * guide adapter in one ConcatAdapter, then asks the fragment-scoped GuidesViewModel to reload the
 * guides and swaps the loaded list into the guide adapter. An activity-scoped GuideStateViewModel
 * holds one observable state per guide; each change finds the matching row by id and redraws it.
 * The action dialog toggles auto-update, starts an update, or deletes a guide behind a progress
 * HUD. The view binding is usable only between onCreateView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import com.quaberio.iptvstreamerpro.utils.configureHud

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewmodel.GuidesViewModel
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.ButtonAdapter
import com.quaberio.iptvstreamerpro.tv.adapters.GuideAdapter
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.kaopiz.kprogresshud.KProgressHUD
import de.hdodenhof.circleimageview.CircleImageView
import viewmodels.GuideStateViewModel
import ib.GuidesBinding
import dialogs.ConfirmDialog
import vb.AddFileListener
import vb.GuideItemListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment passes itself as the listener to both adapters, so the preview, dialog and add
 * callbacks below are driven from the list rows.
 */
class GuidesFragment : Fragment(), AddFileListener, GuideItemListener {

    /**
     * Nullable so the view hierarchy can be released in onDestroyView; reading binding after that
     * throws a NullPointerException.
     */
    private var _binding: GuidesBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the per-guide states are shared with the host activity and
     * outlive this fragment's view.
     */
    private val guideStateViewModel: GuideStateViewModel by activityViewModels()

    private lateinit var guidesAdapter: GuideAdapter
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var guidesViewModel: GuidesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = GuidesBinding.inflate(inflater, container, false)
        guidesViewModel = ViewModelProvider(this)[GuidesViewModel::class.java]

        val activity = activity
        // The title is set only when the host is a TvActivity; other hosts keep their own title.
        if (activity is TvActivity)
            activity.setFragmentTitle(context?.getString(R.string.xmltv_files))


        val addFileAdapter = ButtonAdapter(context?.getString(R.string.xmltv_add_file) ?: "", this,context)

        // The guides may not be loaded yet; the list starts empty and the reload below fills it.
        val guidesList = (guidesViewModel.guides.value ?: arrayListOf())
        guidesAdapter = GuideAdapter(guidesList, this,context)

        // The add row comes first, and ConcatAdapter maps each child adapter's local positions, so
        // guide indexes passed to notifyItemChanged need no offset for the button row.
        val adapters: Array<RecyclerView.Adapter<*>> = arrayOf(addFileAdapter, guidesAdapter)
        val concatAdapter = ConcatAdapter(*adapters)

        binding.recyclerView.adapter = concatAdapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The guides are loaded from storage, then the whole list is replaced and redrawn.
        guidesViewModel.reloadGuides {
            // The adapter's list reference is replaced rather than edited, so a full
            // notifyDataSetChanged is used instead of per-item notifications.
            guidesAdapter.guides = guidesViewModel.guides.value ?: arrayListOf()
            guidesAdapter.notifyDataSetChanged()
        }

        observeGuideStates()

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Focus goes to the list so D-pad navigation starts there.
        binding.recyclerView.requestFocus()
    }

    /**
     * Registers an observer for every guide state currently held by the shared view model; the
     * observers are bound to the view lifecycle and go inactive with it.
     */
    private fun observeGuideStates() {
        guideStateViewModel.guideStates.forEach { guideState ->
            guideState.state.observe(viewLifecycleOwner) { state ->
                updateGuideState(guideState, state)
            }
        }
    }

    private fun updateGuideState(guideState: GuideStateViewModel.GuideState, state: XMLTVFileTO.State?) {
        try {

            // If no row has this id, indexOfFirst gives -1 and the next line throws; that, and a
            // null state on the forced unwrap, both fall into the empty catch, so such updates are
            // ignored.
            val guideIndex = guidesAdapter.guides.indexOfFirst { it.id == guideState.file.id }
            val guide = guidesAdapter.guides[guideIndex]
            guide.state = state!!
            // Only the changed row is redrawn, using its index in the adapter's guide list.
            guidesAdapter.notifyItemChanged(guideIndex)

        } catch (e: Exception) {
        }
    }

    /**
     * Both preview callbacks share one routine; only this one passes a file to fill in.
     */
    override fun showDetailsPreview(file: XMLTVFileTO) {
        showPreview(R.layout.tv_layout_preview_guide_details, file)
    }

    override fun showAddPreview() {
        showPreview(R.layout.tv_layout_preview_guide_add, null)
    }

    @SuppressLint("SetTextI18n")
    private fun showPreview(resId: Int, xmltvFileTO: XMLTVFileTO?) {

        // The holder keeps at most one preview, so the old one is removed before the new one is
        // added.
        binding.previewHolder.removeAllViews()
        // The layout is inflated against the root for its layout params but not attached there; it
        // is added to the preview holder instead.
        val detailsView = LayoutInflater.from(context).inflate(
            resId, binding.root, false
        )
        binding.previewHolder.addView(detailsView)

        // The add preview is a static layout with nothing to fill.
        if (xmltvFileTO == null)
            return

        detailsView?.findViewById<TextView>(R.id.guideName)?.text = xmltvFileTO.name
        detailsView?.findViewById<TextView>(R.id.guideUrl)?.text = xmltvFileTO.fileURL

        // The dot shows green when auto-update is on and red when it is off.
        if (xmltvFileTO.autoUpdate) {
            detailsView?.findViewById<CircleImageView>(R.id.autoUpdateColor)
                ?.setImageResource(R.color.buttonGreen)
        } else {
            detailsView?.findViewById<CircleImageView>(R.id.autoUpdateColor)
                ?.setImageResource(R.color.buttonRed)
        }

        val lastUpdate = detailsView?.findViewById<TextView>(R.id.lastUpdate)

        // Stays empty if the state matches no branch of the when.
        var lastUpdateText = ""
        when (xmltvFileTO.state) {
            XMLTVFileTO.State.FAILED -> {
                lastUpdateText =
                    context?.getString(R.string.global_failed) ?: ""
                context?.let {
                    lastUpdate?.setTextColor(ContextCompat.getColor(it, R.color.buttonRed))
                }
            }

            XMLTVFileTO.State.LOADING -> {
                lastUpdateText =
                    context?.getString(R.string.global_loading) ?: ""
                context?.let {
                    lastUpdate?.setTextColor(ContextCompat.getColor(it, R.color.buttonOrange))
                }
            }

            XMLTVFileTO.State.UPDATED -> {
                lastUpdateText =
                    context?.getString(R.string.global_successfull) ?: ""
                context?.let {
                    lastUpdate?.setTextColor(ContextCompat.getColor(it, R.color.buttonGreen))
                }
            }

            XMLTVFileTO.State.PARSING -> {
                lastUpdateText =
                    context?.getString(R.string.global_parsing) ?: ""
                context?.let {
                    lastUpdate?.setTextColor(ContextCompat.getColor(it, R.color.buttonOrange))
                }
            }

        }
        // For example, a FAILED guide passes the formatted last sync date followed by " (" + the
        // failed text + ")" into the last-update format string.
        lastUpdate?.text = context?.getString(
            R.string.xmltv_last_update,
            Utility.getTvGuideDateString(xmltvFileTO.lastSync) + " (" + lastUpdateText + ")"
        )
    }


    override fun showDetailsDialog(xmltvFileTO: XMLTVFileTO) {

        // The first option's label offers the opposite of the current auto-update setting.
        val updateText = if (xmltvFileTO.autoUpdate)
            context?.getString(R.string.global_autoupdate_disable)
        else
            context?.getString(R.string.global_autoupdate_enable)

        val optionsDialog = ConfirmDialog(
            activity,
            xmltvFileTO.name,
            null
        )

        optionsDialog.show(
            listOf(
                DialogOption(updateText, DialogOption.Type.PRIMARY) {
                    optionsDialog.dismiss()

                    // The flag is flipped in memory and the row is redrawn before the change is
                    // handed to GuidesViewModel.changeIsAutoUpdate.
                    xmltvFileTO.autoUpdate = !xmltvFileTO.autoUpdate
                    // indexOf relies on the file's equality, so this looks up the same entry the
                    // adapter holds.
                    val position = guidesAdapter.guides.indexOf(xmltvFileTO)
                    guidesAdapter.notifyItemChanged(position)
                    GuidesViewModel.changeIsAutoUpdate(xmltvFileTO)
                },
                DialogOption(
                    context?.getString(R.string.global_update_now),
                    DialogOption.Type.DEFAULT,
                ) {
                    optionsDialog.dismiss()

                    // Once the update call reports back, the row is refreshed, the shared state is
                    // updated and observers are registered again, so later state changes reach the
                    // list and the host activity.
                    GuidesViewModel.updateFile(xmltvFileTO, guideStateViewModel) {
                        guidesAdapter.notifyItemChanged(guidesAdapter.guides.indexOf(xmltvFileTO))
                        guideStateViewModel.updateGuide(xmltvFileTO, true)

                        (activity as? TvActivity)?.observeGuideStates()

                        // Observe the per-guide state to update GuidesAdapter UI
                        observeGuideStates()

                        Toast.makeText(
                            context,
                            context?.getString(R.string.xmltv_import_started_background),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                },
                DialogOption(
                    context?.getString(R.string.global_delete),
                    DialogOption.Type.DESTRUCTIVE
                ) {

                    // Deleting needs a second confirmation in its own dialog.
                    val confirmDialog = ConfirmDialog(
                        activity,
                        context?.getString(R.string.m3u_delete) + " ?",
                        context?.getString(R.string.m3u_delete_confirm)
                    )

                    confirmDialog.show(
                        listOf(
                            DialogOption(
                                context?.getString(R.string.global_delete),
                                DialogOption.Type.DESTRUCTIVE,
                            ) {
                                confirmDialog.dismiss()

                                //Shows the hud element and locks the orientation to not cancel it
                                val hud = activity?.let {
                                    it.requestedOrientation =
                                        ActivityInfo.SCREEN_ORIENTATION_LOCKED
                                    KProgressHUD.create(it).apply {
                                        configureHud(
                                            this,
                                            KProgressHUD.Style.SPIN_INDETERMINATE,
                                            null,
                                            false
                                        )
                                    }
                                }

                                // When the delete finishes, the row is removed, rotation is
                                // allowed again, and the HUD is dismissed only while the activity
                                // is not finishing; errors from that dismiss are swallowed.
                                GuidesViewModel.deleteFile(xmltvFileTO) {
                                    guidesAdapter.removeGuide(xmltvFileTO)

                                    activity?.let {
                                        if (!it.isFinishing) {
                                            it.requestedOrientation =
                                                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                                            try {
                                                hud?.dismiss()
                                            } catch (ex: Exception) {
                                            }
                                        }
                                    }
                                }
                            },
                            DialogOption(
                                context?.getString(R.string.global_cancel),
                                DialogOption.Type.DEFAULT,
                            ) {
                                confirmDialog.dismiss()
                            }
                        )
                    )

                    // The options dialog stays open until 100 ms after the confirmation dialog is
                    // shown, then closes on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(100)
                        optionsDialog.dismiss()
                    }
                },
                DialogOption(
                    context?.getString(R.string.global_cancel),
                    DialogOption.Type.DEFAULT
                ) {
                    optionsDialog.dismiss()
                }
            )
        )

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the guide adapter and view models remain held by the
        // fragment.
        _binding = null
    }

    companion object {
        const val defaultPosition = 0
    }

    /**
     * findNavController or navigate can throw, for example when the action is not available from
     * the current destination, and the empty catch then ignores the click.
     */
    override fun onAddButtonClicked() {
        try {
            val direction = ActionOnlyNavDirections(R.id.action_guidesFragment_to_guidesFormFragment)
            findNavController().navigate(direction)
        } catch (e: Exception) {
        }
    }
}
