// Stand-in for the generic EPG grid library: the adapter of one horizontal row of the grid.
package twowayrecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A row's cells, one per item; subclasses create their holders against the row's RecyclerView. */
abstract class TwoWayRecyclerAdapter<T>(private val items: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder

    /** Throws IndexOutOfBoundsException past the end. */
    fun getItemAt(position: Int): T? = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView)

    override fun getItemCount(): Int = items.size
}
