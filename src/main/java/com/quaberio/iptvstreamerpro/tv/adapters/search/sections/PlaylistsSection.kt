/*
 * Shows a search-result section whose single content row is a horizontal strip of playlists built
 * from playlist IDs. Binding that row copies the IDs, loads the playlists on the IO dispatcher and
 * attaches a new PlaylistsAdapter on the main thread. The header shows the full ID count and a
 * show-all button. setPlaylists replaces the IDs in place and hides the section when there are
 * none.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search.sections

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.adapters.PlaylistsAdapter
import extensions.show
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.PlaylistActionListener
import listeners.SectionClickListener

class PlaylistsSection(
    var playlistsIDS: ArrayList<String>,
    private val context: Context?,
    private val listener: PlaylistActionListener,
    private val headerListener: SectionClickListener
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.tv_layout_base_recycler_view)
        .headerResourceId(R.layout.tv_layout_search_items_header)
        .build()
) {
    /**
     * Chooses between the capped load and the full load, and decides whether the header button
     * shows; setPlaylists resets it to false.
     */
    private var showAll = false
    /**
     * The whole section is one content item: a row holding its own nested RecyclerView.
     */
    override fun getContentItemsTotal(): Int = 1

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = SectionHeaderHolder(context, view)

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemListHolder(view)

    override fun onBindItemViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        if (holder1 is ItemListHolder) {
            // Load the playlists off the main thread, then bind them on it
            val ids = ArrayList(playlistsIDS)
            // Cancelling this recycled holder's earlier load keeps it from binding stale results
            // at its withContext step. The IDs were copied above, so later edits to playlistsIDS
            // don't reach this load.
            holder1.job?.cancel()
            holder1.job = CoroutineScope(Dispatchers.IO).launch {
                // Without showAll at most 10 playlists are fetched; for example, 25 IDs yield 10
                // cards while the header still reads 25.
                val list = if (showAll) PlaylistTO.getFromIDS(
                    ids
                )
                else PlaylistTO.getFromIDS(
                    ids,
                    10
                )
                withContext(Dispatchers.Main) {
                    val adapter = PlaylistsAdapter(
                        list,
                        context,
                        listener,
                        PlaylistsAdapter.DisplayType.Grid,
                        true
                    )
                    holder1.recyclerView?.let {
                        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        setDefaultItemAnimator(it)
                        it.adapter = adapter
                    }
                }
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder !is SectionHeaderHolder) return
        holder.setHeader("${context?.getString(R.string.playlist_title)} (${playlistsIDS.size})", headerListener)
        if (showAll) {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout doesn't
            // shift.
            holder.button?.visibility = View.INVISIBLE
        } else holder.button?.show()
    }

    fun setPlaylists(list: ArrayList<String>) {
        // Clears and refills the existing list instead of reassigning it, so the list passed to
        // the constructor changes as well.
        this.playlistsIDS.clear()
        this.playlistsIDS.addAll(list)
        // An empty list hides the section.
        this@PlaylistsSection.setVisible(list.isNotEmpty())
        this.showAll = false
    }

    inner class ItemListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
        var job: Job? = null
    }

}
