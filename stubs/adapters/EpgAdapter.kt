// Stand-in for the generic EPG grid library: the grid's vertical list, one programme row a channel.
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clock.TvGuideClock

/** Each row is a horizontal, non-scrolling list whose adapter [createRow] builds from that row's items. */
abstract class EpgAdapter<T>(private val rows: List<ArrayList<T>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val clock = TvGuideClock()

    abstract fun createRow(programList: ArrayList<T>, subject: TvGuideClock): RecyclerView.Adapter<*>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = RecyclerView(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        row.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as RecyclerView).adapter = createRow(rows[position], clock)
    }

    override fun getItemCount(): Int = rows.size
}
