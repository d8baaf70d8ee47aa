/*
 * Caches the timeline item's time_text view once per holder; the !! throws at creation if the
 * layout lacks it.
 */
package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R

/** A half-hour slot of timeline_item. */
class TimelineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val timeText: TextView = view.findViewById(R.id.time_text)!!
}
