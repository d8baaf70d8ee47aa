// Stand-in for the generic EPG grid library: the adapter of the channel column beside the grid
// (and, as TimelineAdapter, of the time slots above it).
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One cell an item; subclasses create their holders against the list's RecyclerView. */
abstract class ChannelsAdapter<T>(private val items: List<T>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder

    abstract override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun getItem(position: Int): T? = items?.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView)

    override fun getItemCount(): Int = items?.size ?: 0
}
