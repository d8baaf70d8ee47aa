/*
 * Shows a list of XMLTV guide file records as RecyclerView rows with name, URL, last-sync date, an
 * auto-update colour dot and a coloured status text for each record's state. onCreateViewHolder
 * inflates rows and onBindViewHolder fills them from the mutable list files. addFile and
 * replaceFiles change that list and notify the view, and getFiles hands the same list to callers.
 * A tap on a row reads the record at the row's current adapter position and passes its position,
 * id and name to the listener. When context is null, the texts that need resources are not set.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import de.hdodenhof.circleimageview.CircleImageView
import listeners.OnItemClickListener

class XmlTvFileAdapter(
    private val context: Context?,
    private val listener: OnItemClickListener,
    files: ArrayList<XMLTVFileTO>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as var so replaceFiles can swap in another list; getFiles returns this very list, so
     * callers that change it directly must notify the adapter themselves.
     */
    private var files: MutableList<XMLTVFileTO> = files

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_xmltv_file, parent, false)
        return XmlTvFileViewHolder(view)
    }

    override fun getItemCount(): Int = files.size

    fun getFiles(): MutableList<XMLTVFileTO> = files

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = files[position]
        // onCreateViewHolder creates only XmlTvFileViewHolder, so for this adapter's own holders
        // the check always passes.
        if(holder is XmlTvFileViewHolder){
            holder.fileName?.text = file.name
            holder.fileURL?.text = file.fileURL
            // With a null context the last-update text is not set, so a recycled row keeps the
            // date text of the record it showed before.
            context?.let {
                holder.lastUpdate?.text =
                    it.getString(R.string.xmltv_last_update, Utility.getDateString(file.lastSync))
            }
            // Green means auto-update is on and red means it is off; a colour resource is passed
            // in as the image for the circle view.
            if (file.autoUpdate)
                holder.guideStateColor?.setImageResource(R.color.buttonGreen)
            else
                holder.guideStateColor?.setImageResource(R.color.buttonRed)
            // UPDATED gives success text in green, LOADING and PARSING give gray text, and FAILED
            // uses the error colour; any other state leaves the text and colour from the row's
            // earlier binding.
            when (file.state) {
                XMLTVFileTO.State.UPDATED -> {
                    context?.let {
                        holder.fileState?.text = it.getString(R.string.global_successfull)
                    }
                    context?.let {
                        holder.fileState?.setTextColor(it.getColor(R.color.green))
                    }
                }

                XMLTVFileTO.State.LOADING -> {
                    context?.let {
                        holder.fileState?.text = it.getString(R.string.global_loading)
                    }
                    context?.let {
                        holder.fileState?.setTextColor(it.getColor(R.color.gray))
                    }
                }

                XMLTVFileTO.State.PARSING -> {
                    context?.let {
                        holder.fileState?.text = it.getString(R.string.global_parsing)
                    }
                    context?.let {
                        holder.fileState?.setTextColor(it.getColor(R.color.gray))
                    }
                }

                XMLTVFileTO.State.FAILED -> {
                    context?.let {
                        holder.fileState?.text = it.getString(R.string.global_failed)
                    }
                    context?.let {
                        holder.fileState?.setTextColor(it.getColor(R.color.error))
                    }
                }

                else -> {}
            }
        }
    }

    fun addFile(file: XMLTVFileTO) {
        files.add(file)
        // The record is appended, so its index is size - 1 after the add; for example, with 3
        // records the new one is inserted at index 3.
        notifyItemInserted(files.size - 1)
    }

    /**
     * The old list is emptied before it is swapped out, so a reference taken earlier from getFiles
     * is left empty, unless that same list is passed in again.
     */
    fun replaceFiles(newFiles: MutableList<XMLTVFileTO>) {
        // Clearing the list that is passed in would empty the new data too, so clear runs only
        // when the two references differ.
        if (files !== newFiles) files.clear()
        files = newFiles
        notifyDataSetChanged()
    }

    inner class XmlTvFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val fileName: TextView? = itemView.findViewById(R.id.file_name)
        val fileURL: TextView? = itemView.findViewById(R.id.file_url)
        val fileState: TextView? = itemView.findViewById(R.id.file_state)
        val lastUpdate: TextView? = itemView.findViewById(R.id.last_update)
        val guideState: TextView? = itemView.findViewById(R.id.guideState)
        val guideStateColor: CircleImageView? = itemView.findViewById(R.id.guideStateColor)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition is NO_POSITION while the row has no valid position, for example
            // during removal, and no callback is made in that case.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val file = files[position]
                // Records with a null id give no callback, and a null name is passed as an empty
                // string.
                file.id
                    ?.let { listener.onItemClick(position, it, file.name ?: "") }
            }
        }
    }
}
