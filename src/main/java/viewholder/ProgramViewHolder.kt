package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R

/** A programme cell of program_custom_item: its start time and title. */
class ProgramViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textviewTime: TextView = view.findViewById(R.id.textview_time)!!
    val textviewTitle: TextView = view.findViewById(R.id.textview_title)!!
}
