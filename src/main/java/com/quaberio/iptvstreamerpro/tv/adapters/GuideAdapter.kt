/*
 * Shows XMLTV guide files as focusable TV cards. Focusing a card restyles it and asks the listener
 * for a preview, and clicking asks for a details dialog. Both callbacks find their guide through
 * bindingAdapterPosition in the shared guides list, which removeGuide changes together with its
 * notify call.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import vb.GuideItemListener

class GuideAdapter(
    var guides: ArrayList<XMLTVFileTO>,
    private val listener: GuideItemListener,
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnFocusChangeListener, View.OnClickListener {

        var guideName: TextView? = view.findViewById(R.id.guideName)

        init {
            view.setOnFocusChangeListener(this)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // bindingAdapterPosition is NO_POSITION while a removal or rebind is pending, and this
            // check keeps guides from being indexed with -1.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.showDetailsDialog(guides[position])
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // The cast needs a CardView as the root of tv_layout_guide_item, and any other root
            // throws here. Styling runs on both gain and loss of focus, but the preview only on
            // gain.
            FocusStyles.applyFocusStyleSimple(context, itemView as CardView, hasFocus, guideName)
            if (hasFocus) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.showDetailsPreview(guides[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GuideViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_guide_item, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typedHolder = holder as GuideViewHolder
        val guide = guides[position]
        typedHolder.guideName?.text = guide.name
    }

    override fun getItemCount(): Int = guides.size

    fun removeGuide(guide: XMLTVFileTO) {
        // Matches by id rather than by object identity, so a copy of the guide still removes its
        // row. Only the first match is removed, and an unknown id changes nothing.
        val position = guides.indexOfFirst { it.id == guide.id }
        if (position != -1) {
            guides.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
