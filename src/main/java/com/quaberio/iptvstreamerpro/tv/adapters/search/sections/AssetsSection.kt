/*
 * A search section with one content row, a nested three-column grid of movie or live assets, plus
 * a header showing the type and total match count. Binding copies the current IDs and loads the
 * assets on IO, nine at most unless showAll is set. It then builds a SearchAssetsAdapter and grid
 * on the main thread. updateAssets replaces the IDs in place, hides the section when nothing
 * matches and resets showAll. The section must then be rebound to reload the grid.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search.sections

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.adapters.search.SearchAssetsAdapter

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import extensions.show

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listeners.AssetActionListener
import listeners.SectionClickListener

class AssetsSection internal constructor(
    val assetsIDS: ArrayList<String>,
    private val isMovie: Boolean,
        private val  context: Context?,
    private  val listener: AssetActionListener,
        private  val headerListener: SectionClickListener,
) :
    Section(sectionParameters()) {
    /**
     * Decides both whether binding loads every asset or only the first 9, and whether the header's
     * button is visible.
     */
    private var showAll = false

    /**
     * Always one row, because every asset is placed in the single nested grid, not in a row of its
     * own.
     */
    override fun getContentItemsTotal(): Int {
        return 1
    }

    inner class AssetsViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
        /**
         * Held per holder so a rebind can cancel the previous load.
         */
        var job: Job? = null
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return AssetsViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AssetsViewHolder) {
            // The snapshot keeps the background load unaffected if updateAssets clears and refills
            // assetsIDS meanwhile.
            val ids = ArrayList(assetsIDS)
            // Cancelling the earlier job stops its withContext switch from running, so a stale
            // result cannot replace the adapter of a recycled holder.
            holder.job?.cancel()
            holder.job = CoroutineScope(Dispatchers.IO).launch {
                // Only the first 9 assets are loaded unless everything should be shown
                val list = if(showAll) AssetTO.getFromIDS(ids)
                else AssetTO.getFromIDS(ids,9)
                withContext(Dispatchers.Main){
                    val adapter = SearchAssetsAdapter(
                        ArrayList(list),
                        isMovie,
                        listener,
                        context
                    )

                    holder.recyclerView?.apply {
                        // Three columns: with 9 assets loaded the grid shows 3 rows.
                        layoutManager = GridLayoutManager(this@AssetsSection.context,3)
                    }
                    holder.recyclerView?.let { setDefaultItemAnimator(it) }

                    holder.recyclerView?.adapter = adapter
                }
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is SectionHeaderHolder) {
            val text = if(isMovie) context?.getString(R.string.global_movies) else context?.getString(R.string.global_live)
            // The count uses every ID, not the loaded subset. With 25 matches the header reads
            // "(25)" while only 9 are shown.
            holder.setHeader("$text (${assetsIDS.size})",headerListener)
            if (showAll) {
                // INVISIBLE keeps the button's layout space, so the header does not shift when it
                // disappears.
                holder.button?.visibility = View.INVISIBLE
            } else {
                holder.button?.show()
            }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return SectionHeaderHolder(context,view)
    }

    fun updateAssets(list: ArrayList<String>) {
        assetsIDS.clear()
        assetsIDS.addAll(list)
        // An empty result hides the whole section, header included.
        setVisible(!list.isEmpty())
        showAll = false
    }

    companion object {
        private fun sectionParameters(): SectionParameters {
            val builder = SectionParameters.builder()
            builder.itemResourceId(R.layout.tv_layout_base_recycler_view)
            builder.headerResourceId(R.layout.tv_layout_search_items_header)
            return SectionParameters(builder)
        }
    }

}
