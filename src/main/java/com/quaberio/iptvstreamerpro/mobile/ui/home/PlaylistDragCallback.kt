/*
 * Lets the user reorder the playlists shown by the fragment's view model by dragging. The two
 * PlaylistTO move helpers are called with the sort values of the source and target items, and the
 * adapter is then told about the move. While dragging, the item is shown at half opacity.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.example.iptvlibrary.TO.PlaylistTO

/**
 * Reorders playlists by long-press drag in any direction; swiping is disabled
 */
internal class PlaylistDragCallback(private val fragment: PlaylistFragment) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
        0
    ) {
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        try {
            // When there are no playlists an empty list is used, so the indexing below throws and
            // the move is rejected.
            var filteredList =
                fragment.playlistsViewModel.playlists.value as ArrayList<PlaylistTO>?
            if (filteredList == null) filteredList = ArrayList()
            // A position of -1, or any other failure, lands in the catch and makes onMove return
            // false.
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            // Both helpers receive sort values read from the list at the time of each call.
            PlaylistTO.moveDO(
                filteredList,
                filteredList[fromPosition].sort,
                filteredList[toPosition].sort
            )
            PlaylistTO.moveTO(
                filteredList,
                filteredList[fromPosition].sort,
                filteredList[toPosition].sort
            )
            val adapter = recyclerView.adapter
            adapter?.notifyItemMoved(
                fromPosition,
                toPosition
            )
            // Returning true lets ItemTouchHelper call onMoved once the move is reported.
            return true
        } catch (ignore: Exception) {
        }
        // Returning false tells ItemTouchHelper that nothing moved.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the drag state dims the item; clearView restores full opacity when the drag ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val itemView = viewHolder?.itemView
            itemView?.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1.0f
    }

    /**
     * Long-press dragging is off while the list is in selection mode or searching.
     */
    override fun isLongPressDragEnabled(): Boolean {
        // Dragging is allowed only when the adapter is neither in its enabled mode nor searching.
        return !fragment.playlistAdapter.isEnable &&
                !fragment.playlistAdapter.isSearching
    }
}
