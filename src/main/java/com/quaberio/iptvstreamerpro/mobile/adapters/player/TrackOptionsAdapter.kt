/*
 * Lists libVLC track descriptions as selectable rows for one track type and marks the current
 * track with a check icon. A tap sends the chosen track's id, together with type, to the
 * PlayerOptionListener. The adapter keeps no selection state of its own, so the check mark only
 * moves when a new adapter is built with another currentPos.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ebay.customrippleview.RippleTextView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.PlayerOptionListener
import org.videolan.libvlc.MediaPlayer

class TrackOptionsAdapter(
    private val options: Array<MediaPlayer.TrackDescription>,
    private val currentPos: Int,
    private val type: Int,
    private val listener: PlayerOptionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionViewHolder = holder as OptionViewHolder
        val option = options[position]

        optionViewHolder.outputName?.text = option.name

        // currentPos is a track id, not a list index: ids [-1, 1, 2] with currentPos 2 put the
        // check on the third row.
        if(currentPos == option.id) {
            optionViewHolder.outputName?.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.check_icon_white,0)
        } else {
            // The drawable must be cleared because a recycled view may still carry the icon from
            // another row.
            optionViewHolder.outputName?.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_player_option, parent, false))
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class OptionViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {

        var outputName: RippleTextView?= null

        init {
            outputName = view.findViewById(R.id.m3ufile_output)
            view.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            val adapterPos = bindingAdapterPosition
            if (adapterPos != RecyclerView.NO_POSITION) {
                listener.onTrackSelected(options[adapterPos].id, type)
            }
        }
    }
}
