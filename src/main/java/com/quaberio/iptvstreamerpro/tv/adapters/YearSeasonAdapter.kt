/*
 * Shows a list of plain strings as focusable TV rows. Each row and its title get the shared focus
 * style, and a click reports both the row position and the string to the listener. The items list
 * is public with no mutators here, so any outside change to it has to be followed by the adapter's
 * notify calls.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import listeners.YearSeasonListener

class YearSeasonAdapter(
    val items: ArrayList<String>,
    val listener: YearSeasonListener,
    val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class YearSeasonViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener, View.OnFocusChangeListener {

        val title: TextView? = view.findViewById(R.id.title)

        init {
            view.setOnClickListener(this)
            view.setOnFocusChangeListener(this)
        }

        override fun onClick(view: View?) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Passing the position as well as the text lets the listener tell apart rows whose
                // strings are duplicates.
                listener.onItemSelected(position, items[position])
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus, title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        YearSeasonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_year_season_item, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because only this holder type is ever created.
        val typedHolder = holder as YearSeasonViewHolder
        typedHolder.title?.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
