/*
 * Shows M3U playlist file records as RecyclerView rows with an active or inactive label and colour
 * dot, the name, a URL cut at its last slash, and an expiration date. onBindViewHolder reads from
 * the mutable list files, which getFiles shares with callers and replaceFiles swaps out.
 * addFileAtTop inserts a record at index 0, clears the active flag of the record that was active,
 * and refreshes that record's row at its shifted index. A tap on a row passes its position, id and
 * name to the listener.
 */
package m3u

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import de.hdodenhof.circleimageview.CircleImageView
import listeners.OnItemClickListener

class M3uFileAdapter(
    private val context: Context?,
    private val listener: OnItemClickListener,
    files: ArrayList<M3uFileTO>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var files: MutableList<M3uFileTO> = files

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_m3ufile, parent, false)
        return M3uFileViewHolder(view)
    }

    override fun getItemCount(): Int = files.size

    fun getFiles(): MutableList<M3uFileTO> = files

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = files[position]
        if (holder is M3uFileViewHolder) {
            if (file.isActiv) {
                // If context is null the text is set to null, which leaves the label empty.
                holder.fileState?.text = context?.getString(R.string.global_active)
                holder.fileStateColor?.setImageResource(R.color.buttonGreen)
            } else {
                holder.fileState?.text = context?.getString(R.string.global_inactive)
                holder.fileStateColor?.setImageResource(R.color.buttonRed)
            }
            holder.fileName?.text = file.name
            // A URL stored as the literal text "null" is shown as empty, the same as a missing
            // URL.
            if (file.url != "null"){
                // Show the URL only up to and including its last '/'
                val url = file.url
                holder.fileURL?.text = if (url != null) {
                    try {
                        url.substring(0, url.lastIndexOf('/') + 1)
                    }catch (_: Exception) {
                        ""
                    }
                } else ""
            } else {
                holder.fileURL?.text = ""
            }
            // Without an expiration date, the date text is cleared for this row.
            file.expirationDate?.let {
                holder.fileExpirationDate?.text = context?.getString(R.string.m3u_expiration_date, Utility.getExpirationDateString(it))
            } ?: run { holder.fileExpirationDate?.text = "" }
        }
    }

    fun addFileAtTop(fileTO: M3uFileTO) {
        // Only the first active record found is cleared. The new record keeps whatever isActiv
        // value it already has.
        val activFile = files.find { it.isActiv }
        activFile?.isActiv = false
        files.add(0, fileTO)
        notifyItemInserted(0)
        // After the insert at 0, the earlier active record has moved down by one, so an entry at
        // index 2 is now at 3; with no active record the index is -1.
        val activeIndex = if (activFile != null) files.indexOf(activFile) else -1
        try {
            // Any exception from this call is caught and ignored, so the insert above stays in
            // effect either way.
            notifyItemChanged(activeIndex)
        } catch (_: Exception) {

        }
    }

    /**
     * The old list is emptied before it is swapped out, so a reference taken earlier from getFiles
     * is left empty, unless that same list is passed in again.
     */
    fun replaceFiles(newFiles: MutableList<M3uFileTO>) {
        // Clearing the list that is passed in would empty the new data too, so clear runs only
        // when the two references differ.
        if (files !== newFiles) files.clear()
        files = newFiles
        notifyDataSetChanged()
    }

    inner class M3uFileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val fileName: TextView? = itemView.findViewById(R.id.file_name)
        val fileURL: TextView? = itemView.findViewById(R.id.file_url)
        val fileState: TextView? = itemView.findViewById(R.id.fileState)
        val fileExpirationDate: TextView? = itemView.findViewById(R.id.file_expiration_date)
        val fileStateColor: CircleImageView? = itemView.findViewById(R.id.fileStateColor)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val file = files[position]
                val fileId = file.id
                val fileName = file.name
                // Unlike the XMLTV adapter, the id is passed on without a null check; a null name
                // becomes an empty string.
                listener.onItemClick(position, fileId, fileName ?: "")
            }
        }
    }
}
