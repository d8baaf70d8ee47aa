/*
 * Holds a search section's header: a title and a show-all card button whose focus changes are
 * restyled through FocusStyles. The click target is set on each bind.
 */
package com.quaberio.iptvstreamerpro.tv.adapters.search.sections

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import listeners.SectionClickListener

class SectionHeaderHolder(context: Context?, view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView? = itemView.findViewById(R.id.title)
    val button: CardView? = itemView.findViewById(R.id.showAllButton)
    private val buttonText: TextView? = itemView.findViewById(R.id.showAllButtonText)

    init {
        button?.setOnFocusChangeListener { _, hasFocus ->
            button?.let {
                FocusStyles.applyFocusStyleSimple(context,
                    it, hasFocus, buttonText)
            }
        }
    }

    /**
     * Sets a new click listener on every call, replacing the previous one, so a recycled header
     * opens the section it was last bound to.
     */
    fun setHeader(title: String?, listener: SectionClickListener) {
        this.title?.text = title
        this.button?.setOnClickListener {
            listener.openSection()
        }
    }
    companion object {
        const val NONE = 0
    }
}
