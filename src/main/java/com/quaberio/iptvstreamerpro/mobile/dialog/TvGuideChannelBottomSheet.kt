/*
 * Presents every XMLTV channel from XMLTVChannelTO.getAll in a bottom sheet list. onViewCreated
 * wires a close button, a TvGuideChannelAdapter that gets the listener and this fragment, a
 * KeyboardHidingScrollListener on the list, and an AdapterSearchWatcher on the search field.
 * Without a listener, the sheet dismisses itself before any list is built. onCreateDialog attaches
 * a show listener, and each resume requests full-sensor orientation.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.player.TvGuideChannelAdapter
import com.quaberio.iptvstreamerpro.mobile.listeners.TvGuideChannelOnClickListener

/**
 * The listener defaults to null, and a null listener makes the sheet close as soon as its view is
 * created.
 */
class TvGuideChannelBottomSheet(private val listener: TvGuideChannelOnClickListener? = null) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val itemView =
            inflater.inflate(R.layout.fragment_select_tvguide_bottom_sheet, container, false)
        return itemView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Channels are loaded before the listener check, so they are fetched even when the sheet
        // then dismisses.
        val channels = XMLTVChannelTO.getAll()
        val btn = this.view?.findViewById<ImageView>(R.id.close)


        btn?.setOnClickListener { dismiss() }

        val adapter: TvGuideChannelAdapter?
        if (listener != null) {
            // If the fragment has no context, the adapter stays null, and the list and the search
            // watcher receive null.
            adapter = context?.let { TvGuideChannelAdapter(channels, it, listener, this) }

        } else {
            // Returning here skips all list and search setup.
            dismiss()
            return
        }

        val rv =
            this.view?.findViewById<RecyclerView>(R.id.tvGuide_channel_recycler)

        rv?.adapter = adapter
        rv?.layoutManager = LinearLayoutManager(context)
        rv?.setHasFixedSize(true)
        rv?.addOnScrollListener(KeyboardHidingScrollListener(this))

        val search = this.view?.findViewById<EditText>(R.id.search)
        search?.addTextChangedListener(AdapterSearchWatcher(adapter))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This uses the fragment's own theme instead of an explicit style.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(this))

        return dialog
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the full-sensor request is applied again each time the
        // sheet comes back to the foreground.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

}
