/*
 * Fills the playlists section of the search results. On bind, it turns the stored playlist IDs
 * into PlaylistTO objects on a Default-dispatcher coroutine, capped unless SearchSection's
 * isShowAll is set. It then shows them on the main thread in a horizontal nested list through a
 * PlaylistAdapter. The PlaylistSearchCallback goes to SearchSection as the section listener, and
 * loadJob keeps the latest lookup so the next bind can cancel it.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.PlaylistAdapter
import com.quaberio.iptvstreamerpro.mobile.ui.search.PlaylistSearchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener

class PlaylistsSection(
    private var playlistsIDS: ArrayList<String>,
    private val context: Context?,
    private val listener: OnItemClickListener,
    playlistSearchCallback: PlaylistSearchCallback
) : SearchSection(playlistsIDS, playlistSearchCallback) {

    private var loadJob: Job? = null

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindItemViewHolder(holder, position)
        if (holder !is RecyclerViewHolder) return
        // A rebind cancels the earlier lookup so that its stale result never replaces this
        // adapter.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Default).launch {
            // Load at most 10 playlists unless the whole section is shown
            val playlists =
                if (isShowAll) PlaylistTO.getFromIDS(playlistsIDS) else PlaylistTO.getFromIDS(playlistsIDS, 10)
            withContext(Dispatchers.Main) {
                // DisplayType.Grid is passed as the adapter's display type, while the layout
                // manager set below makes the list scroll horizontally.
                val adapter =
                    PlaylistAdapter(playlists, context, listener, null, PlaylistAdapter.DisplayType.Grid)
                // The layout manager and animator are set again on every bind, which replaces any
                // left on a reused holder.
                holder.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.recyclerView?.let { setDefaultItemAnimator(it) }
                holder.recyclerView?.adapter = adapter
            }
        }
    }

    // Null when no context was given.
    override val sectionName: String?
        get() = context?.getString(R.string.playlist_title)
}
