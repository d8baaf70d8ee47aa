/*
 * Shows a search-result section whose single content row is a three-column grid of series built
 * from series IDs. Binding copies the IDs, loads the series on the IO dispatcher and sets a
 * SeriesSearchAdapter on the main thread, cancelling any load still running for that holder. The
 * header shows the total ID count and a show-all button. setSeries replaces the IDs in place,
 * hides the section when empty and resets showAll.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search.sections

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.adapters.search.SeriesSearchAdapter
import extensions.show
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.SectionClickListener
import listeners.SerieClickListener

class SeriesSection(
    var seriesIDS: ArrayList<String>,
    private val context: Context?,
    private val listener: SerieClickListener,
    private val headerListener: SectionClickListener
): Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.tv_layout_base_recycler_view)
        .headerResourceId(R.layout.tv_layout_search_items_header)
        .build()
) {
    private var showAll = false
    /**
     * One content item: the nested grid row.
     */
    override fun getContentItemsTotal(): Int = 1

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        val holder = SectionHeaderHolder(context, view)
        return holder
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = ItemListHolder(view)

    override fun onBindItemViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        if (holder1 is ItemListHolder) {
            // Load the series off the main thread, then bind them on it
            val ids = ArrayList(seriesIDS)
            holder1.job?.cancel()
            holder1.job = CoroutineScope(Dispatchers.IO).launch {
                // The cap of 9 fills exactly three rows of the 3-column grid; with 20 IDs the grid
                // shows 9 while the header reads 20.
                val list = if (showAll) SerieTO.getFromIDS(
                    ids
                )
                else SerieTO.getFromIDS(ids, 9)
                withContext(Dispatchers.Main) {
                    // The adapter receives its own ArrayList copy of the loaded series.
                    val adapter = SeriesSearchAdapter(ArrayList(list), listener, context)
                    holder1.recyclerView?.let {
                        it.layoutManager = GridLayoutManager(context, 3)
                        setDefaultItemAnimator(it)
                        it.adapter = adapter
                    }
                }
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder !is SectionHeaderHolder) return
        holder.setHeader("${context?.getString(R.string.global_series)} (${seriesIDS.size})", headerListener)
        if (showAll) {
            // INVISIBLE rather than GONE, so the header keeps its layout.
            holder.button?.visibility = View.INVISIBLE
        } else holder.button?.show()
    }

    fun setSeries(list: ArrayList<String>) {
        // seriesIDS is cleared and refilled rather than reassigned, so the list given to the
        // constructor changes too.
        this.seriesIDS.clear()
        this.seriesIDS.addAll(list)
        this@SeriesSection.setVisible(list.isNotEmpty())
        this.showAll = false
    }

    inner class ItemListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
        var job: Job? = null
    }

}
