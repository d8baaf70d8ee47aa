/*
 * Shows SerieTO search results in the same layout_asset_search rows as the asset search, with the
 * same optional full-width sizing and 8dp margins. Binding goes through the SeriesViewHolder base
 * class in two steps. bindData takes the series, a placeholder and a failure callback.
 * bindPlaylistUI takes the playlist id, provider id and protection flag, and its playlist callback
 * goes to the optional playlistListener. A row tap sends the series id and name to listener.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.SearchViewHolderInterface
import com.quaberio.iptvstreamerpro.shared.viewholder.SeriesViewHolder
import extensions.setLayoutParams
import extensions.setMargins
import listeners.OnItemClickListener

/**
 * showItemsInMaxWidth defaults to false here, so callers may omit it.
 */
class SeriesSearchAdapter(
    private val series: ArrayList<SerieTO>,
    private val context: Context?,
    private val listener: OnItemClickListener,
    private val playlistListener: OnItemClickListener?,
    private val showItemsInMaxWidth: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SeriesSearchViewHolder
        // The placeholder drawable is looked up again on every bind and is null when context is
        // null.
        val serie = series[position]
        // The failure callback given here does nothing. Row taps reach listener through the
        // holder's own onClick.
        holder.bindData(
            serie, context,
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_series_padding) },
            onImageFailedToLoad = { }
        )
        // A null isProtected counts as false. The playlist callback reports the position captured
        // at bind time, and does nothing when playlistListener is null.
        holder.bindPlaylistUI(
            serie.playlistID, serie.providerID, context, serie.isProtected ?: false,
        ) { playlist ->
            playlistListener?.onItemClick(position, playlist.id, playlist.name.orEmpty())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_asset_search, parent, false)
        if (showItemsInMaxWidth) {
            // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, which stretches the row to the
            // parent's width while its height wraps the content.
            view.setLayoutParams(-1, -2)
            // 8dp vertical margin
            val density = context?.resources?.displayMetrics?.density ?: 0F
            // Rounds 8dp to pixels. At density 3, 8 × 3 + 0.5 = 24.5, which gives 24px. A null
            // context gives density 0, so there are no margins.
            view.setMargins(0, (density * 8 + 0.5f).toInt(), 0, (density * 8 + 0.5f).toInt())
        }
        return SeriesSearchViewHolder(view)
    }

    override fun getItemCount(): Int = series.size

    inner class SeriesSearchViewHolder(view: View) : SeriesViewHolder(view), View.OnClickListener,
        SearchViewHolderInterface {
        private val titleView: TextView? = view.findViewById(R.id.playlistName)
        private val actionView: ImageView? = view.findViewById(R.id.playlistImage)
        private val providerIcon: ImageView? = view.findViewById(R.id.fav_icon)
        /**
         * These override the base class's serieName and serieImage with the assetName and
         * channelImg views of this search layout.
         */
        override val serieName: TextView? = view.findViewById(R.id.assetName)
        override val serieImage: ImageView? = view.findViewById(R.id.channelImg)

        override fun getTitleView(): TextView? = titleView
        override fun getActionView(): ImageView? = actionView
        override fun getProviderIcon(): ImageView? = providerIcon

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is checked against NO_POSITION so that a stale tap cannot index
            // series.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // A null series name is sent as an empty string.
                listener.onItemClick(position, series[position].id, series[position].name.orEmpty())
            }
        }
    }

}
