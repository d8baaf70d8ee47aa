/*
 * Lets the user reorder the movies list by long-press drag. A dragged row is drawn at half opacity
 * and gets full opacity back when the drag ends. Each step over another row updates the fragment's
 * list through AssetTO and then moves the row in the adapter.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO

// Drag in all four directions (up, down, start, end); swiping is disabled.
class MoviesItemTouchCallback(private val fragment: MoviesListFragment) :
    ItemTouchHelper.SimpleCallback(
        51, 0)  {

    /**
     * Long-press drag is offered only while the adapter's isEnable and isSearching are both false.
     */
    override fun isLongPressDragEnabled() = !fragment.movieAdapter.run { isEnable || isSearching }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1.0f
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition

        // Each call passes the sort values found at the two positions at that moment. The second
        // call reads them again after the first has returned.
        AssetTO.moveDO(
            fragment.list,
            fragment.list[fromPosition].sort,
            fragment.list[toPosition].sort
        )

        AssetTO.moveTO(
            fragment.list,
            fragment.list[fromPosition].sort,
            fragment.list[toPosition].sort
        )

        // Without this call the RecyclerView keeps showing the old order. For example, dragging
        // row 2 onto row 3 moves that row's view to position 3.
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)

        // Returning true lets ItemTouchHelper call onMoved; the reorder is already done
        // by the calls above.
        return true
    }
}
