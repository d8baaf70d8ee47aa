/*
 * Shows the channels around the one being played as rows with a logo or a text-only fallback and
 * the current programme title, and reports clicks and focus moves to the player through one
 * listener. The row at currentPosition gets the current-channel border and white text at bind
 * time, while other rows switch between default and hover styling as focus enters and leaves them.
 * setCurrentPosition moves that marker and rebinds every row.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.view.LayoutInflater
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.epg.EpgController
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerSiblingListener
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import viewutils.ViewVisibilityUtils
import sd.PlayerChannelListener

class SiblingChannelsAdapter(
    siblings: ArrayList<AssetTO>,
    currentPosition: Int,
    listener: PlayerSiblingListener,
    context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val siblings: List<AssetTO> = siblings
    /**
     * Index of the row styled as the current channel; a value outside 0 until siblings.size simply
     * means no row gets that styling.
     */
    private var currentPosition: Int = currentPosition
    /**
     * Stored under the wider PlayerChannelListener type; the same object is also installed as each
     * row's key listener, so it has to be a View.OnKeyListener too.
     */
    private val listener: PlayerChannelListener = listener
    /**
     * May be null; every color lookup in this adapter is then skipped, while border drawables are
     * still applied.
     */
    private val context: Context? = context

    inner class SiblingChannelViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener,
        View.OnFocusChangeListener {
        val programName: TextView? = view.findViewById(R.id.program_name)
        val channelName: TextView? = view.findViewById(R.id.channel_name)
        val channelNameNoImage: TextView? = view.findViewById(R.id.channel_name_no_image)
        val channelImage: ImageView? = view.findViewById(R.id.channel_image)
        val hasImageView: View? = view.findViewById(R.id.hasImageView)
        val noImageView: View? = view.findViewById(R.id.noImageView)

        init {
            view.setOnClickListener(this)
            view.setOnKeyListener(listener)
            view.onFocusChangeListener = this
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Apply standardized focus styling
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)

            // NO_POSITION is returned while the row is detached or its data change is still
            // pending, so nothing is restyled or reported then.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The current row is left alone in both branches so it keeps the look it got at
                // bind; e.g. with currentPosition 3, focusing row 5 gives it hover styling,
                // leaving it restores the default, and focusing row 3 changes nothing but is still
                // reported to the listener.
                if (hasFocus && position != currentPosition) {
                    // Highlight a focused item that is not the current channel
                    highlightFocused(this)
                } else if (!hasFocus && position != currentPosition) {
                    // Remove focus highlighting from other items
                    applyDefaultStyle(this)
                }

                // Notify listener with focus state
                listener.onSiblingFocusChanged(position, hasFocus)
            }
        }

        /**
         * Shows the logo container and hides the text-only one; hideImageViews does the reverse,
         * and a missing view is just skipped.
         */
        fun showImageViews() {
            if (hasImageView != null) ViewVisibilityUtils.show(hasImageView)
            if (noImageView != null) ViewVisibilityUtils.hide(noImageView)
        }

        fun hideImageViews() {
            if (hasImageView != null) ViewVisibilityUtils.hide(hasImageView)
            if (noImageView != null) ViewVisibilityUtils.show(noImageView)
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // A null name reaches the listener as an empty string; the id is passed unchanged.
                val siblingId: String = siblings[position].id
                val siblingName: String? = siblings[position].name
                listener.onChannelSelected(position, siblingId, siblingName ?: "")
            }
        }
    }

    // Reusable function to highlight focused item
    private fun highlightFocused(holder: SiblingChannelViewHolder) {
        val borderHover = R.drawable.focused_channel_border
        val borderHoverNoImage = R.drawable.focused_channel_border_no_image

        // Borders are set before the context check, so a null context still gives the hover border
        // but leaves the old colors in place.
        holder.hasImageView?.setBackgroundResource(borderHover)
        holder.noImageView?.setBackgroundResource(borderHoverNoImage)
        if (context == null) return
        val backgroundHover = context.getColor(R.color.sibling_channel_hover)
        val textColor = context.getColor(R.color.black)

        holder.channelName?.setBackgroundColor(backgroundHover)
        holder.channelName?.setTextColor(textColor)
        holder.programName?.setBackgroundColor(backgroundHover)
        holder.programName?.setTextColor(textColor)
        holder.channelNameNoImage?.setTextColor(textColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the sibling channel item layout
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_sibling_channel, parent, false)
        return SiblingChannelViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SiblingChannelViewHolder

        val item = siblings[position]

        // The programme title is not set here; it arrives through a handler bound to this holder.
        EpgController.getCurrentEPG(item, ProgramTitleHandler(holder))

        // Display channel name
        holder.channelName?.text = item.name
        holder.channelNameNoImage?.text = item.name

        // Show current position highlighting
        if (position == currentPosition) {
            holder.hasImageView?.setBackgroundResource(R.drawable.tv_current_channel_border)
            holder.noImageView?.setBackgroundResource(R.drawable.tv_current_channel_border)
            if (context != null) {
                holder.channelName?.setTextColor(context.getColor(R.color.white))
                holder.programName?.setTextColor(context.getColor(R.color.white))
                holder.channelNameNoImage?.setTextColor(context.getColor(R.color.white))
            }
        } else {
            // Reset to default
            applyDefaultStyle(holder)
        }

        // Show channel logo if available, otherwise show text
        val icon = item.iconUrl
        // Two handlers, each bound to this holder, are handed to the downloader alongside the
        // image view; what they change is decided outside this adapter.
        ImageDownloaderController.loadFullResImage(context, icon,
            holder.channelImage, null, null,
            ArtworkLoadedHandler(holder), PlaceholderHandler(holder))
    }

    // Public methods for updating the adapter
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Every row is rebound so the previous current row drops its current-channel border and
        // the new one gains it.
        notifyDataSetChanged()
    }

    /**
     * Default look used both on bind and when a non-current row loses focus; the text-only label
     * gets white text but no background color.
     */
    fun applyDefaultStyle(holder: SiblingChannelViewHolder) {
        holder.hasImageView?.setBackgroundResource(R.drawable.sibling_channel_border)
        holder.noImageView?.setBackgroundResource(R.drawable.sibling_channel_border)

        if (context != null) {
            val backgroundColor = context.getColor(R.color.layout_background)
            holder.channelName?.setBackgroundColor(backgroundColor)
            holder.programName?.setBackgroundColor(backgroundColor)

            val textColor = context.getColor(R.color.white)
            holder.channelName?.setTextColor(textColor)
            holder.programName?.setTextColor(textColor)
            holder.channelNameNoImage?.setTextColor(textColor)
        }
    }

    override fun getItemCount(): Int = siblings.size
}
