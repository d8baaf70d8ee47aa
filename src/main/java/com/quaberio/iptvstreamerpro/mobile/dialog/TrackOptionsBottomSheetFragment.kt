/*
 * Shows a bottom-sheet list of libVLC track descriptions, with the title set to subtitles or audio
 * tracks. The rows come from a TrackOptionsAdapter built from the options, the current position,
 * the type and a PlayerOptionListener. The sheet reuses the fragment_m3ufile_outputs layout and
 * its recycler.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.player.TrackOptionsAdapter
import com.quaberio.iptvstreamerpro.mobile.listeners.PlayerOptionListener
import org.videolan.libvlc.MediaPlayer

class TrackOptionsBottomSheetFragment(
    private val options: Array<MediaPlayer.TrackDescription>? = null,
    private val currentPos: Int? = null,
    private val type: Int? = null,
    private val listener: PlayerOptionListener? = null
) : BaseBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_m3ufile_outputs, container, false)

        // The let call returns null when there is no activity, so the comparison with true skips
        // the update in that case.
        if (activity?.let { ActivityUtils.needsUpdate(it) } == true) {
            activity?.let { ActivityUtils.update(it) }
        }

        when (type) {
            // Only type 0 gives the subtitles title. Any other value, including null, gives the
            // audio tracks title. The layout must contain a TextView with id title, because of the
            // !!.
            0 -> root.findViewById<TextView>(R.id.title)!!.text = context?.getString (R.string.player_subtitles)
            else -> root.findViewById<TextView>(R.id.title)!!.text = context?.getString(R.string.player_audio_tracks)
        }

        val trackOptionRecycler = root.findViewById<RecyclerView>(R.id.m3ufile_output_recycler)
        // The adapter is built only when all four constructor values are present. For example, a
        // sheet created with no arguments shows the audio tracks title above an empty list.
        val adapter = if (options != null && currentPos != null && type != null && listener != null) {
            TrackOptionsAdapter(
                options,
                currentPos,
                type,
                listener
            )
        } else {
            null
        }
        // If the layout has no m3ufile_output_recycler view, only the title is shown and no
        // adapter or layout manager is set.
        trackOptionRecycler?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
            setDefaultItemAnimator(it)
        }
        return root
    }


}
