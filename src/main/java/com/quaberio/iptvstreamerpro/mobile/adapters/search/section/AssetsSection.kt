/*
 * Fills one search-result section with movies or live channels. When its row is bound, it turns
 * the stored asset IDs into AssetTO objects on a Default-dispatcher coroutine, capped unless
 * SearchSection's isShowAll is set. It then shows them on the main thread in a horizontal nested
 * list through an AssetsSearchAdapter. The loadJob field is the only state kept between binds, and
 * each bind cancels the earlier lookup before starting its own.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.search.AssetsSearchAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import sectionlisteners.OnShowAllClickListener

class AssetsSection(
    private var assetsIDS: ArrayList<String>,
    private val isMovie: Boolean,
    private val context: Context?,
    private val listener: OnItemClickListener,
    private val playlistListener: OnItemClickListener?,
    sectionClickListener: OnShowAllClickListener
) : SearchSection(assetsIDS, sectionClickListener) {

    /**
     * Holds the lookup started by the latest bind so that a rebind can cancel it. There is one job
     * per section, not one per holder.
     */
    private var loadJob: Job? = null

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindItemViewHolder(holder, position)
        // Only a RecyclerViewHolder carries the nested list, so any other holder keeps just what
        // the superclass bound.
        if (holder !is RecyclerViewHolder) return
        // Cancelling first stops an older lookup from finishing later and setting its adapter over
        // this one.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Default).launch {
            // Load at most 9 assets unless the whole section is shown
            val assets =
                if (isShowAll) AssetTO.getFromIDS(assetsIDS) else AssetTO.getFromIDS(assetsIDS, 9)
            // Views are touched only on the main thread, while the asset lookup above runs on
            // Default.
            withContext(Dispatchers.Main) {
                val arrayList = ArrayList(assets)
                // Rows keep their own width in this horizontal list (showItemsInMaxWidth is
                // false), and isMovie picks movies or live channels.
                val adapter = AssetsSearchAdapter(
                    arrayList, context,
                    listener,
                    playlistListener,
                    isMovie = isMovie,
                    showItemsInMaxWidth = false
                )

                holder.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recyclerView?.let { setDefaultItemAnimator(it) }
                holder.recyclerView?.adapter = adapter
            }
        }
    }

    // Null when no context was given.
    override val sectionName: String?
        get() = context?.getString(if (isMovie) R.string.global_movies else R.string.global_live)
}
