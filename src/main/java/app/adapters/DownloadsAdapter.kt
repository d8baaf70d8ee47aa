package app.adapters

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes.EpisodeViewHolder
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton
import downloads.DownloadFile
import extensions.gone
import extensions.setMargins
import extensions.visible

/**
 * Adapter class to show multiple downloads contained in a [ArrayList]s of [DownloadFile]s
 * in a [RecyclerView].
 *
 * @property downloads The [ArrayList] of [DownloadFile]s to populate the [RecyclerView]
 * @property context The [Context] the [RecyclerView] is in.
 * @property listener The listener to send clicks on.
 *
 * @see EpisodeViewHolder
 */
class DownloadsAdapter(
    downloads: ArrayList<DownloadFile>,
    private val context: ContextWrapper?,
    private val listener: DownloadsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row actions reach this listener keyed by the DownloadFile's data ID.
     */
    interface DownloadsListener {
        /**
         * Called with the ID of the [DownloadFile] that is cancelled.
         */
        fun onCancel(id: String)

        /**
         * Called with the ID and title of the download to open. Both onRetryClick and
         * onDownloadClick end here.
         */
        fun onOpen(id: String, name: String?)

        /**
         * Called when a [DownloadButton] is bound to the [DownloadFile] with the given ID.
         */
        fun onButtonBound(id: String, button: DownloadButton)
    }

    inner class DownloadViewHolder(view: View) : EpisodeViewHolder(view), View.OnClickListener {

        val childrenCount: TextView = view.findViewById(R.id.children_count)!!

        val arrowIcon: ImageView = view.findViewById(R.id.arrowIcon)!!

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Called when the [itemView] has been clicked on; expands this cell or collapses it
         * if it is already expanded.
         *
         * @param v The [View] that has been clicked on.
         */
        override fun onClick(v: View?) {
            // At most one row is expanded at a time. Say row 2 is open and row 5 is tapped:
            // expandedCellPosition becomes 5, row 2 gets payload false and row 5 gets true.
            // Tapping row 5 again sets it to -1 and sends only false to row 5. These Boolean
            // payloads reach the partial bind, which toggles only the overview.
            val previous = expandedCellPosition
            val currentPosition = absoluteAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                expandedCellPosition =
                        if (expandedCellPosition == currentPosition) -1 else currentPosition
                if (previous != RecyclerView.NO_POSITION)
                    notifyItemChanged(previous, false)
                if (expandedCellPosition != RecyclerView.NO_POSITION)
                    notifyItemChanged(expandedCellPosition, true)
            }
        }
    }

    companion object {
        /**
         * Makes [adapter] call the [DownloadsListener.onOpen] function with [downloadFile].
         *
         * @param adapter The instance of [DownloadsAdapter] to execute the function from.
         * @param downloadFile The [DownloadFile] to be passed in into the adapter.
         */
        @JvmStatic
        fun onRetryClick(adapter: DownloadsAdapter, downloadFile: DownloadFile) {
            adapter.listener.onOpen(downloadFile.metaData.id, downloadFile.metaData.name)
        }

        /**
         * Makes [adapter] call the [DownloadsListener.onOpen] function with [downloadFile].
         *
         * @param adapter The instance of [DownloadsAdapter] to execute the function from.
         * @param downloadFile The [DownloadFile] to be passed in into the adapter.
         */
        @JvmStatic
        fun onDownloadClick(adapter: DownloadsAdapter, downloadFile: DownloadFile) {
            adapter.listener.onOpen(downloadFile.metaData.id, downloadFile.metaData.name)
        }

        /**
         * Makes [adapter] call the [DownloadsListener.onCancel] function with [downloadFile].
         *
         * @param adapter The instance of [DownloadsAdapter] to execute the function from.
         * @param downloadFile The [DownloadFile] to be passed in into the adapter.
         */
        @JvmStatic
        fun onCancelClick(adapter: DownloadsAdapter, downloadFile: DownloadFile) {
            adapter.listener.onCancel(downloadFile.metaData.id)
        }
    }

    /**
     * The [ArrayList] of downloads. Setting it refreshes the whole list.
     */
    var downloads: ArrayList<DownloadFile> = downloads
        set(value) {
            // expandedCellPosition is not reset here, so the same index stays expanded in the new
            // list.
            field = value
            notifyDataSetChanged()
        }

    /**
     * The position of the expanded cell. [RecyclerView.NO_POSITION] (-1) if nothing is expanded.
     */
    private var expandedCellPosition = RecyclerView.NO_POSITION

    /**
     * Binds the state of the [DownloadFile] at [position] to a [DownloadViewHolder].
     *
     * @param holder The [DownloadViewHolder] to bind the download to.
     * @param position The position of the download in [downloads].
     */
    fun bindDownload(holder: DownloadViewHolder, position: Int) {
        val downloadFile = downloads[position]
        holder.episodeName.text = downloadFile.metaData.name
        holder.episodeOverview.text = downloadFile.metaData.overview
        val placeholder = context?.let { ContextCompat.getDrawable(it, R.drawable.ic_episodes_placeholder) }
        ImageDownloaderController.loadFullResImage(
            this.context, downloadFile.metaData.iconUrl,
            holder.episodeImg, placeholder
        )
        // The state's ordinal picks the layout: 1 shows the download button, 0 the child count
        when (downloadFile.type.ordinal) {
            // State 1 hides the child count, checkboxes and arrow. The image click cancels through
            // DriveBackupClickDispatcher code 0. The button goes to the listener keyed by this
            // download's ID. Ordinals other than 0 and 1 touch no views, so a recycled holder
            // keeps the previous row's visibility.
            1 -> {
                holder.childrenCount.gone()
                holder.downloadButton?.visible()
                holder.checkbox_unchecked?.gone()
                holder.checkbox_checked?.gone()
                holder.arrowIcon.gone()
                holder.episodeImg.setOnClickListener(
                    DriveBackupClickDispatcher(
                        this, 0,
                        downloadFile
                    )
                )
                holder.downloadButton?.let {
                    listener.onButtonBound(downloadFile.metaData.id, it)
                }
            }
            0 -> {
                holder.childrenCount.visible()
                holder.childrenCount.text = downloadFile.count.toString()
                // INVISIBLE rather than gone, so the button still takes up its space in the row.
                holder.downloadButton?.visibility = View.INVISIBLE
                holder.episodeImgPlayIcon.gone()
                holder.arrowIcon.visible()
                holder.arrowIcon.setOnClickListener(OnClickDelegate(this, downloadFile))
                // In state 0 the image click opens the download through ClickDispatcher code 0.
                holder.episodeImg.setOnClickListener(
                    ClickDispatcher(
                        this,
                        0, downloadFile
                    )
                )
            }
        }

        // The overview shows only on the expanded row and only when its text is non-empty. Every
        // other row hides it, so a recycled holder never carries an open overview.
        if (position == expandedCellPosition) {
            if ((holder.episodeOverview.text ?: "") != "")
                holder.episodeOverview.visible()
        } else
            holder.episodeOverview.gone()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_episode, parent, false)
        val arrowIcon = binding.findViewById<View>(R.id.arrowIcon)!!
        // Converts 16dp to pixels, rounding by adding 0.5 before truncating. With density 2.625
        // that is 16 * 2.625 + 0.5 = 42.5, which becomes 42 px. A missing context gives 0.
        arrowIcon.setMargins(top = ((binding.context?.resources?.displayMetrics?.density ?: 0f) * 16f + 0.5f).toInt())
        val downloadButton = binding.findViewById<View>(R.id.downloadButton)!!
        downloadButton.setMargins(top = ((binding.context?.resources?.displayMetrics?.density ?: 0f) * 16f + 0.5f).toInt())
        return DownloadViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return downloads.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as DownloadViewHolder)
        bindDownload(viewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = (holder as DownloadViewHolder)
        // An empty payload list means a full rebind. A Boolean first payload only shows or hides
        // the overview, leaving image, texts and listeners as they were. Other payload types
        // change nothing.
        if (payloads.isEmpty())
            bindDownload(viewHolder, position)
        else if (payloads[0] is Boolean)
            // Several payloads can arrive together, but only the first one is read.
            if (payloads[0] == true)
                viewHolder.episodeOverview.visible()
            else
                viewHolder.episodeOverview.gone()
    }
}
