/*
 * Lists XMLTV channels for the TV guide, each row showing the channel's source ID, its display
 * name, the name of the guide file it came from, and its logo. Binding reads the channels list by
 * position. Clicks pass the channel at the holder's current position to the ChannelSelectListener.
 * Focus changes toggle a border view and apply the simple focus style.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import listeners.ChannelSelectListener
import viewutils.ViewVisibilityUtils

/**
 * RecyclerView Adapter for displaying channel guide items.
 * Supports TV focus styling with a border shown on focus.
 */
class ChannelGuideAdapter(
    private val channels: ArrayList<XMLTVChannelTO>,
    private val context: Context?,
    private val listener: ChannelSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ChannelViewHolder
        val channel = channels[position]

        vh.channelID?.text = channel.originalID
        vh.channelName?.text = channel.displayName
        // A null fileID is looked up as an empty string, and if no file matches, the ?. chain sets
        // the text to null.
        vh.guideID?.text = XMLTVFileTO.getFromID(channel.fileID ?: "")?.name

        // Load full-resolution channel logo into the ImageView
        ImageDownloaderController.loadFullResImage(
            context, channel.icon, vh.channelImg,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_tv) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_layout_channel_tv_guide, parent, false)
        return ChannelViewHolder(itemView)
    }

    override fun getItemCount(): Int = channels.size

    /**
     * ViewHolder for a channel guide item.
     */
    inner class ChannelViewHolder(view: View) :
        RecyclerView.ViewHolder(view),
        View.OnClickListener, View.OnFocusChangeListener {

        val channelImg: ImageView? = view.findViewById(R.id.channelImg)
        val channelID: TextView? = view.findViewById(R.id.channelID)
        val channelName: TextView? = view.findViewById(R.id.channelName)
        val guideID: TextView? = view.findViewById(R.id.guideID)
        private val borders: ConstraintLayout? = view.findViewById(R.id.borders)

        init {
            view.setOnClickListener(this)
            view.onFocusChangeListener = this
        }

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION while the item is being removed or not yet laid out,
            // so the check keeps the list lookup from using -1.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onChannelSelected(channels[position])
            }
        }

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                // The border is shown only while the row has focus, so the focused row is the one
                // outlined.
                borders?.let { ViewVisibilityUtils.show(it) }
            } else {
                borders?.let { ViewVisibilityUtils.hide(it) }
            }
            // Runs after the border toggle on both gain and loss, so the row's style follows
            // hasFocus each time.
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
        }
    }
}
