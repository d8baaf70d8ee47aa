/*
 * Lists the output names held in a StringArray for one M3U file record, one RippleTextView row per
 * entry. A tap sends the file record and the chosen output name to M3uFileOutputsListener. Entries
 * that are null give no text and trigger no callback.
 */
package m3u

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ebay.customrippleview.RippleTextView
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.listeners.M3uFileOutputsListener
import com.quaberio.iptvstreamerpro.utils.StringArray

class M3uOutputAdapter(
    private val outputs : StringArray,
    private val file : M3uFileTO,
    private val listener: M3uFileOutputsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only OutputViewHolder.
        val outputHolder = holder as OutputViewHolder
        val output = outputs[position]
        outputHolder.outputName?.text = output
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_player_option, parent, false)
        return OutputViewHolder(view)
    }

    override fun getItemCount(): Int = outputs.size

    inner class OutputViewHolder(view: View): RecyclerView.ViewHolder(view) , View.OnClickListener {
        val outputName: RippleTextView? = view.findViewById(R.id.m3ufile_output)

        init {
            view.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The entry is read again at tap time, using the row's current adapter position.
                val output = outputs[position]
                // A null entry is skipped, so nothing is reported for it.
                output?.let { listener.onOutputSelected(file,it) }
            }
        }
    }
}
