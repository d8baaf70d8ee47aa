/*
 * Shows XMLTV channels for the TV guide picker, with a name label, the name of its guide file and
 * an icon in each row. ChannelFilter reads channels and replaces channelsFiltered, which the rows
 * and the item count use. A tap reports the channel's id and then dismisses the bottom sheet that
 * hosts the list.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.TvGuideChannelBottomSheet
import com.quaberio.iptvstreamerpro.mobile.listeners.TvGuideChannelOnClickListener

class TvGuideChannelAdapter(
    channels: ArrayList<XMLTVChannelTO>,
    private val context: Context?,
    private val listener: TvGuideChannelOnClickListener,
    private val selectChannelTvGuideBottomSheet: TvGuideChannelBottomSheet
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Built at construction, so a null context throws NullPointerException here; the same drawable
     * serves as the placeholder for every row.
     */
    private val PLACEHOLDER = ContextCompat.getDrawable(context!!, R.drawable.ic_xmltv_channel_placeholder)
    internal val channels: MutableList<XMLTVChannelTO> = channels
    /**
     * Starts as the same list object as channels until a non-empty search replaces it.
     */
    internal var channelsFiltered: MutableList<XMLTVChannelTO> = channels

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelViewHolder = holder as ChannelViewHolder
        val channel = channelsFiltered[position]
        channel.let {
            // For example, displayName "BBC One" and originalID "bbc1" give "BBC One (bbc1)"; a
            // null part appears as "null".
            val name = it.displayName + " (" + it.originalID + ")"
            channelViewHolder.channelName?.text = name
            // Looks up the guide file by the channel's fileID, using an empty id when fileID is
            // null; if no file is returned, the text is set to null.
            channelViewHolder.guideURL?.text = XMLTVFileTO.getFromID(it.fileID ?: "")?.name

            ImageDownloaderController.loadImageToAsset(context, it.icon, channelViewHolder.channelImage, PLACEHOLDER)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_channel_tvguide, parent, false)
        return ChannelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return channelsFiltered.size
    }

    override fun getFilter(): Filter {
        return ChannelFilter(this)
    }

    inner class ChannelViewHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
        var channelImage: ImageView? = null
        var channelName: TextView? = null
        var guideURL: TextView? = null

        init {
            channelImage = view.findViewById(R.id.channelImg)
            channelName = view.findViewById(R.id.channel_name)
            guideURL = view.findViewById(R.id.guide_url)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // A null id is reported as an empty string, and the sheet closes after the
                // listener call.
                listener.onTvGuideChannelClick(channelsFiltered[pos].id ?: "")
                selectChannelTvGuideBottomSheet.dismiss()
            }
        }
    }
}
