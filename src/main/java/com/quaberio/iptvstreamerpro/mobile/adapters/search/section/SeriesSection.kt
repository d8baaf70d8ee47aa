/*
 * Binds the series search section's content row. Each bind starts a coroutine on the Default
 * dispatcher that loads SerieTO entries for the section's IDs. It then switches to Main to attach
 * a horizontal LinearLayoutManager, the default item animator and a new SeriesSearchAdapter to the
 * row's RecyclerView. Only one load job is kept per section, and the title comes from the
 * global_series string resource, or is null without a context.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.search.SeriesSearchAdapter
import com.quaberio.iptvstreamerpro.mobile.ui.search.SeriesSearchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener

class SeriesSection(
    @field:NonNull @param:NonNull private val seriesIDS: ArrayList<String>,
    private val context: Context?,
    @field:NonNull @param:NonNull private val listener: OnItemClickListener,
    @field:NonNull @param:NonNull private val playlistListener: OnItemClickListener,
    searchCallback: SeriesSearchCallback
) : SearchSection(seriesIDS, searchCallback) {
    override val sectionName: String?
        get() = context?.getString(R.string.global_series)

    private var loadJob: Job? = null

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindItemViewHolder(holder, position)
        if (holder is SearchSection.RecyclerViewHolder) {
            // Series are loaded off the main thread, the list is bound on the main thread
            loadJob?.cancel()
            loadJob = CoroutineScope(Dispatchers.Default).launch {
                // In show-all mode every ID is passed; otherwise the overload taking 9 is used.
                val series = if (isShowAll) SerieTO.getFromIDS(seriesIDS) else SerieTO.getFromIDS(
                    seriesIDS,
                    9
                )
                // RecyclerView may only be changed on the main thread, hence the switch back
                // before building the adapter and binding it.
                withContext(Dispatchers.Main) {
                    val adapter = SeriesSearchAdapter(
                        ArrayList(series),
                        context,
                        listener,
                        playlistListener,
                        false
                    )
                    val recyclerViewHolder: SearchSection.RecyclerViewHolder =
                        holder as SearchSection.RecyclerViewHolder
                    val recyclerView: RecyclerView? = recyclerViewHolder.recyclerView
                    // Each step is skipped when the layout has no recyclerView, and the loaded
                    // series are then discarded.
                    if (recyclerView != null) recyclerView.setLayoutManager(
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    )
                    if (recyclerView != null) setDefaultItemAnimator(recyclerView)
                    if (recyclerView != null) recyclerView.setAdapter(adapter)
                }
            }
        }
    }
}
