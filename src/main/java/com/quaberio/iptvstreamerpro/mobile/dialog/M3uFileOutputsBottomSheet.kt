/*
 * Builds a bottom sheet that lists an M3U file's outputs in a RecyclerView through an
 * M3uOutputAdapter built from the outputs, the file and the listener. If any of the three is null
 * when the view is created, the layout is returned with no adapter attached.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.M3uFileOutputsListener
import com.quaberio.iptvstreamerpro.utils.StringArray
import m3u.M3uOutputAdapter

/**
 * Lists the outputs of an M3U file. It takes no constructor arguments: whoever opens it sets the
 * outputs, the file and the listener first.
 */
class M3uFileOutputsBottomSheet: BaseBottomSheetFragment() {

    /**
     * This value is read only in onCreateView, so setting it after the view exists does not change
     * the list.
     */
    var outputs: StringArray? = null
    var file: M3uFileTO? = null
    var listener: M3uFileOutputsListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_m3ufile_outputs, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.m3ufile_output_recycler)

        // Copying the mutable properties into locals lets the null checks smart-cast them to
        // non-null types for the adapter call.
        val outputs = outputs
        val file = file
        val listener = listener
        if (listener == null ||
            outputs == null ||
            file == null) {
            // With any value missing, the empty layout is still shown rather than failing.
            return view
        }

        val adapter: M3uOutputAdapter? = M3uOutputAdapter(outputs, file, listener)
        rv?.adapter = adapter
        rv?.layoutManager = LinearLayoutManager(context)
        // This tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // resizing itself when items change.
        rv?.setHasFixedSize(true)

        return view
    }

}
