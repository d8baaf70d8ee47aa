/*
 * Shows M3U provider files as focusable TV cards. Each card is restyled on focus, the listener
 * gets a preview request with the card view when focus arrives, and a click asks for a details
 * dialog. Rows find their file through bindingAdapterPosition in the shared m3uFiles list, which
 * removeM3uFile changes together with its notify call.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.M3uFileTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import tvlisteners.ProviderListener

class ProviderAdapter(
    var m3uFiles: ArrayList<M3uFileTO>,
    private val listener: ProviderListener,
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnFocusChangeListener, View.OnClickListener {

        var fileName: TextView? = view.findViewById(R.id.fileName)
        /**
         * Read once from the freshly inflated root, before any bind overwrites itemView.id.
         * Rebinding a recycled holder therefore offsets from the layout id instead of stacking
         * offsets.
         */
        val baseId: Int = view.id

        init {
            view.onFocusChangeListener = this
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.showDetailsDialog(m3uFiles[position])
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            val itemView = this.itemView
            // The cast requires tv_layout_provider_item to have a CardView root.
            FocusStyles.applyFocusStyleSimple(context, itemView as CardView, hasFocus, fileName)
            if (hasFocus) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.showDetailsPreview(m3uFiles[position], itemView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProviderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_provider_item, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedHolder = holder as ProviderViewHolder
        val fileTO = m3uFiles[position]
        typedHolder.fileName?.text = fileTO.name
        // Offset the item view's id by its position
        typedHolder.itemView.id = typedHolder.baseId + position
    }

    override fun getItemCount(): Int = m3uFiles.size

    /**
     * Returns the index of the first file whose isActiv is set, or -1 when none is.
     */
    fun indexOfActive(): Int = m3uFiles.indexOfFirst { it.isActiv }

    fun removeM3uFile(fileTO: M3uFileTO) {
        // Matches by id, so only the first file with that id is removed, and an absent id leaves
        // the list and rows untouched.
        val position = m3uFiles.indexOfFirst { it.id == fileTO.id }
        if (position != -1) {
            m3uFiles.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
