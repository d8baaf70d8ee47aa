/*
 * Lists the libVLC track descriptions for one player setting, marks the current track with a check
 * and reports clicks to the listener. The options array and the current selection are fixed at
 * construction, and nothing here updates them, so a new selection needs a new adapter.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ebay.customrippleview.RippleTextView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.listeners.PlayerOptionListener
import org.videolan.libvlc.MediaPlayer

class PlayerOptionAdapter(
    private val options: Array<MediaPlayer.TrackDescription>,
    private val currentPos: Int,
    private val isSubs: Boolean,
    private val context: Context?,
    private val listener: PlayerOptionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PlayerOptionViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener, View.OnFocusChangeListener {

        var outputName: RippleTextView? = view.findViewById(R.id.m3ufile_output)

        init {
            view.setOnClickListener(this)
            view.setOnFocusChangeListener(this)
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Subtitle rows report through onOptionSelected and all other rows through
                // onOptionConfirmed. Either way the value passed is the track's id, not its row
                // position.
                if (isSubs) {
                    listener.onOptionSelected(options[position].id)
                } else {
                    listener.onOptionConfirmed(options[position].id)
                }
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // With a null context no color is set, so the text keeps whatever color the layout or
            // an earlier focus change gave it.
            if (context != null) {
                if (hasFocus) {
                    outputName?.setTextColor(ContextCompat.getColor(context, R.color.black))
                } else {
                    outputName?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PlayerOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_player_option, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedHolder = holder as PlayerOptionViewHolder
        val track = options[position]
        typedHolder.outputName?.text = track.name
        // currentPos is compared with the track id, not the row index. With ids [-1, 3, 5] and
        // currentPos 5, only the third row gets the check icon at the end side.
        if (currentPos == track.id) {
            typedHolder.outputName?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.check_icon_white,
                0
            )
        } else {
            // Clearing is needed because a recycled holder keeps the drawable from the track it
            // showed before.
            typedHolder.outputName?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun getItemCount(): Int = options.size
}
