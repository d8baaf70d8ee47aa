/*
 * Feeds a RecyclerView with playlist rows, keeping a full list and a displayed list that start as
 * the same object and split only when a filter publishes a different list. The Filter narrows rows
 * by a case-insensitive name match, and its results replace the displayed list and rebuild the
 * selection marks. A per-row int array of marks drives the checked and unchecked icons while
 * selection mode (isEnable) is on, and binding any row with the mode off clears it. Row clicks
 * either report the playlist to the click listener or, in selection mode, flip the mark and pass
 * the playlist to the selection handler.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.SoftKeyboardUtils
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistAdapterHelper
import com.quaberio.iptvstreamerpro.shared.adapter_helpers.PlaylistViewHolder
import com.quaberio.iptvstreamerpro.utils.recyclerselection.RecyclerSelectionHandler
import listeners.AssetSelectListener
import listeners.OnItemClickListener
import viewutils.ViewVisibilityUtils
import java.util.ArrayList
import java.util.Arrays

@SuppressLint("NotifyDataSetChanged")
class PlaylistAdapter(
    playlists: ArrayList<PlaylistTO>,
    private val context: Context?,
    private val listener: OnItemClickListener,
    selectListener: RecyclerSelectionHandler?,
    private val displayType: DisplayType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable
{
    // Holds the caller's list object itself, so add, remove and update here also change the list
    // that was passed in.
    private var playlistItems: MutableList<PlaylistTO> = playlists
    // Rows actually shown: getItemCount, binding and click positions all index this list, not
    // playlistItems.
    private var filteredItems: MutableList<PlaylistTO> = playlistItems
    // Kept as AssetSelectListener for toggling; publishResults casts it back to
    // RecyclerSelectionHandler to read the selected items.
    private val selectListener: AssetSelectListener?

    // One entry per row; 1 marks a row selected while selection mode is enabled
    private var selectedPositions: IntArray
    // Read only during bind and click, so rows show or hide their checkboxes only once they are
    // rebound after this changes.
    var isEnable: Boolean
    // Set as a side effect of performFiltering: true for a non-empty query, false for an empty
    // one.
    var isSearching: Boolean

    // Returns the live list, so changes made through it bypass the adapter's notifications.
    fun getPlaylists(): List<PlaylistTO> {
        return  playlistItems
    }

    fun getFilteredPlaylists(): MutableList<PlaylistTO> {
        return  filteredItems
    }

    init {
        // Marks start at zero, one slot per playlist passed in.
        selectedPositions = IntArray(playlists.size)
        Arrays.fill(selectedPositions, 0)
        this.selectListener = selectListener
        isEnable = false
        isSearching = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PlaylistItemViewHolder.
        val viewHolder = holder as PlaylistItemViewHolder
        PlaylistAdapterHelper.bindPlaylist(filteredItems[position], viewHolder, context)
        if (isEnable) {
            viewHolder.checkboxUnchecked?.let { ViewVisibilityUtils.hide(it) }
            viewHolder.checkboxUnchecked?.animation =
                AnimationUtils.loadAnimation(context?.applicationContext, R.anim.scale_animation)
            // A mark of 1 at this displayed position shows the checked icon; anything else shows
            // the unchecked one.
            if (selectedPositions[position] == 1) {
                viewHolder.checkboxUnchecked?.let { ViewVisibilityUtils.hide(it) }
                viewHolder.checkboxChecked?.let { ViewVisibilityUtils.show(it) }
            } else {
                viewHolder.checkboxChecked?.let { ViewVisibilityUtils.hide(it) }
                viewHolder.checkboxUnchecked?.let { ViewVisibilityUtils.show(it) }
            }
        } else {
            viewHolder.checkboxUnchecked?.let { ViewVisibilityUtils.hide(it) }
            viewHolder.checkboxChecked?.let { ViewVisibilityUtils.hide(it) }
            // With selection mode off, each bind replaces the marks with a zeroed array sized to
            // the full list, so leaving the mode drops every earlier mark.
            selectedPositions = IntArray(playlistItems.size)
            Arrays.fill(selectedPositions, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var itemView: View? = null
        // Grid uses layout_playlist; every other display type uses the larger
        // layout_playlist_large.
        if (displayType == DisplayType.Grid) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_playlist, parent, false)
        } else {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_playlist_large, parent, false) }
            return PlaylistItemViewHolder(itemView)
    }

    // Appends to the full list and returns its index there; with 3 aliased items the new row is
    // notified at 3 and 3 is returned.
    fun addPlaylist(newPlaylist: PlaylistTO): Int {
        playlistItems.add(newPlaylist)
        // When both names point at one list the add above already covers it, and a second add
        // would duplicate the row.
        if (filteredItems !== playlistItems) filteredItems.add(newPlaylist)
        // copyOf pads the new slot with 0, so the added row starts unmarked and existing marks
        // keep their positions.
        selectedPositions = selectedPositions.copyOf(playlistItems.size)
        notifyItemInserted(filteredItems.size - 1)
        return playlistItems.size - 1
    }

    fun removePlaylist(playlistTO: PlaylistTO?) {
        // The displayed position must be read before removal; afterwards the row can no longer be
        // found to notify.
        val index = filteredItems.indexOf(playlistTO)
        playlistItems.remove(playlistTO)
        filteredItems.remove(playlistTO)
        if (index != -1) {
            notifyItemRemoved(index)
        }
    }

    // Matches by id, not equality, so a fresh copy of a playlist replaces the stored one; returns
    // its full-list index or -1 if no id matches.
    fun updatePlaylist(playlistTO: PlaylistTO): Int {
        var index = -1
        for (i in playlistItems.indices) {
            val _playlist = playlistItems[i]
            if (_playlist.id == playlistTO.id) {
                index = i
                break
            }
        }
        if (index != -1) {
            playlistItems[index] = playlistTO
            // The displayed position can differ from the full-list index while filtered, and a
            // hidden playlist is updated without any notification.
            val shown = filteredItems.indexOfFirst { it.id == playlistTO.id }
            if (shown != -1) {
                filteredItems[shown] = playlistTO
                notifyItemChanged(shown)
            }
        }
        return index
    }

    // Sends no notification; publishResults calls notifyDataSetChanged right after.
    fun setFilteredPlaylists(playlistsFiltered: MutableList<PlaylistTO>) {
        this.filteredItems = playlistsFiltered
    }

    fun setPlaylists(playlists: ArrayList<PlaylistTO>) {
        // The removal count must come from the old displayed list before it is swapped out.
        notifyItemRangeRemoved(0, filteredItems.size)
        playlistItems = playlists
        this.filteredItems = playlists
        notifyItemRangeInserted(0, playlists.size)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            protected override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                val charString = constraint.toString()
                val filterResults = Filter.FilterResults()
                // An empty query returns the full list object itself, which makes both fields the
                // same list again after publishing.
                if (charString.isEmpty()) {
                    filterResults.values = playlistItems
                    isSearching = false
                } else {
                    isSearching = true
                    val filteredList: MutableList<PlaylistTO> = ArrayList()
                    for (playlist in playlistItems) {
                        // Both sides are lowercased, so "News" matches "World NEWS"; playlists
                        // with a null name never match.
                        if (playlist.name?.lowercase()?.contains(
                                charString.lowercase(),
                                ignoreCase = false
                            ) == true
                        ) {
                            filteredList.add(playlist)
                        }
                    }
                    filterResults.values = filteredList
                }
                // The results carry the chosen list, and publishResults assigns it and redraws
                // every row.
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                val filteredList = results.values as MutableList<PlaylistTO>
                setFilteredPlaylists(filteredList)
                // The marks follow the selected playlists to their new positions.
                val selected = (selectListener as? RecyclerSelectionHandler)?.selectedItems.orEmpty()
                selectedPositions = IntArray(filteredList.size) { if (filteredList[it] in selected) 1 else 0 }
                notifyDataSetChanged()
            }
        }
    }

    enum class DisplayType
    {
        List, Grid
    }

    // Checkbox views are nullable, so layouts without them still bind and click.
    inner class PlaylistItemViewHolder(itemView: View) : PlaylistViewHolder(itemView),
        View.OnClickListener {
        val checkboxChecked: ImageView?
        val checkboxUnchecked: ImageView?

        init {
            checkboxChecked = itemView.findViewById(R.id.checkbox_checked)
            checkboxUnchecked = itemView.findViewById(R.id.checkbox_unchecked)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (!isEnable) {
                    // Outside selection mode the click is reported with the playlist id and name,
                    // using an empty string for a null name.
                    val id = filteredItems[position]!!.id
                    listener.onItemClick(position, id, filteredItems[position]?.name ?: "")
                } else {
                    // Flips this row's mark and forwards the playlist, keeping the icon state and
                    // the handler's selection in step.
                    if (selectedPositions[position] == 1) {
                        selectedPositions[position] = 0
                    } else {
                        selectedPositions[position] = 1
                    }
                    selectListener?.toggleItemSelection(itemView, filteredItems[position])
                }
            }
            // Runs for every click, including clicks on a row whose position is no longer valid.
            SoftKeyboardUtils().hideSoftKeyboard(context as Activity?)
        }
    }
}
