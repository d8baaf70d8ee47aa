/*
 * Shows the other channels of the player as a list of AssetTO rows and marks the row at
 * currentPosition with a different border. Binding a row asks EpgController for the current
 * programme through a callback, sets the channel name and border, and loads the icon with a shared
 * placeholder. Row taps and key events go to the same PlayerChannelListener. setCurrentPosition
 * moves the mark and rebinds the rows.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import sd.PlayerChannelListener

class SiblingChannelsAdapter(
    val siblings: ArrayList<AssetTO>,
    private var currentPosition: Int,
    private val listener: PlayerChannelListener,
    private val context: Context?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Resolved once when the adapter is built. It is null when context is null, and the image
     * loader then gets no placeholder.
     */
    private var PLACEHOLDER: Drawable? =
        context?.let { ContextCompat.getDrawable(it, R.drawable.ic_baseline_play_circle_filled_24) }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val siblingViewHolder = viewHolder as SiblingViewHolder
        val sibling = siblings[position]
        // A null program sets the title to null, so the text view shows nothing. If the callback
        // runs after this holder has been rebound to another row, it writes this sibling's title
        // into that row.
        EpgController.getCurrentEPG(sibling) { program ->
            siblingViewHolder.programName?.text = program?.title
        }
        siblingViewHolder.channelName?.text = sibling.name
        // Only the row whose position equals currentPosition gets the current border. For example,
        // with currentPosition 3 only row 3 is marked.
        siblingViewHolder.itemView.setBackgroundResource(if (position == currentPosition) R.drawable.current_channel_border else R.drawable.sibling_channel_border)
        ImageDownloaderController.loadImageToAsset(context, sibling.iconUrl, siblingViewHolder.channelImage, PLACEHOLDER)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sibling_channel, parent, false)
        return SiblingViewHolder(view)
    }


    /**
     * Inner, so that onClick can read siblings and the adapter's listener.
     */
    inner class SiblingViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val programName: TextView? = view.findViewById(R.id.program_name)
        val channelName: TextView? = view.findViewById(R.id.channel_name)
        val channelImage: ImageView? = view.findViewById(R.id.channel_image)


        init {
            view.setOnClickListener(this)
            // Every row shares one listener object for key events, so it must also be a
            // View.OnKeyListener.
            view.setOnKeyListener(listener)
        }


        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or laid out, and a tap
            // is dropped then.
            if (position != RecyclerView.NO_POSITION) {
                listener.onChannelSelected(position, siblings.get(position).id, siblings.get(position).name.orEmpty())
            }
        }
    }


    /**
     * The value is not range-checked. Passing -1 or any value of size or more leaves no row
     * marked.
     */
    fun setCurrentPosition(playingPosition: Int) {
        this.currentPosition = playingPosition
        // A full rebind repaints both the old and the new marked row. It also repeats the EPG
        // request and image load for every visible row.
        notifyDataSetChanged()

    }


    override fun getItemCount(): Int = siblings.size


}
