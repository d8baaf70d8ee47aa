/*
 * A RecyclerView adapter that shows series search results from the mutable series list, one
 * inflated tv_layout_search_serie item per entry. Each row's holder listens for click, focus and
 * long click on the whole item view and passes the series and its position to SerieClickListener.
 * Binding fills the shared TV series fields and toggles the favourite icon on the main thread. It
 * then hands the item, holder and adapter to bindSeriesPlaylist on an IO coroutine.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.TvSeriesViewHolder

import extensions.hide
import extensions.show

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import listeners.SerieClickListener

class SeriesSearchAdapter(
    var series: ArrayList<SerieTO>,
    val listener: SerieClickListener,
    val context: Context?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Each handler below reads adapterPosition at event time and skips NO_POSITION, which happens
     * while the holder is detached or being rebound, so series is never indexed with -1.
     */
    inner class SeriesViewHolder2(view: View) : TvSeriesViewHolder(view), View.OnClickListener,
        View.OnFocusChangeListener, View.OnLongClickListener {
        val playlistName: TextView? = view.findViewById(R.id.playlistName)
        val playlistImage: ImageView? = view.findViewById(R.id.playlistImage)
        val favIcon: ImageView? = view.findViewById(R.id.fav_icon)

        init {
            view.setOnClickListener(this)
            view.onFocusChangeListener = this
            view.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onSeriesClick(series[position],position)
            }
        }

        /**
         * The borders view from TvSeriesViewHolder follows focus, but only gaining focus asks the
         * listener to set up a preview, so moving between rows fires one preview per newly focused
         * item.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) borders?.show()
            else borders?.hide()

            if (hasFocus) {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.setupSeriesPreview(series[position],position)
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onSeriesLongClick(series[position],position)
            }
            // Returning true consumes the long press, so the view does not also report a normal
            // click for the same press.
            return true
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SeriesViewHolder2
        val item = series[position]
        holder.bindTvData(item,context)
        // The favourite icon shows only for items whose providerID is null and is hidden
        // otherwise, which also clears it when a recycled holder is rebound.
        if (item.providerID == null) holder.favIcon?.show()
        else holder.favIcon?.hide()
        // Every bind starts its own IO scope, and bindSeriesPlaylist receives the holder and
        // adapter and runs off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (!isActive) return@launch
            bindSeriesPlaylist(item, holder, this@SeriesSearchAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater1 = LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_search_serie, parent, false)
        val mainHolder = SeriesViewHolder2(inflater1)
        return mainHolder
    }

    override fun getItemCount(): Int {
        return series.size
    }

}
