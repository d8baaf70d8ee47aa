/*
 * Renders DialogOption entries, choosing one of three layouts from each option's type.
 * getItemViewType returns the type's value, and onCreateViewHolder maps the DESTRUCTIVE and
 * PRIMARY values to their layouts and any other value to the default one. Each holder runs its
 * option's own onClick lambda and restyles the card on focus. setOptions swaps the whole list and
 * redraws it.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption

/**
 * RecyclerView Adapter for displaying dialog option items.
 * Manages a list of [DialogOption] objects and applies focus styling for TV.
 */
class DialogOptionAdapter(
    private var options: ArrayList<DialogOption>,
    context: FragmentActivity?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept only as a Context for FocusStyles, so the FragmentActivity type is narrowed here.
     */
    private val context: Context? = context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DialogOptionViewHolder
        val option = options[position]
        viewHolder.optionTitle?.text = option.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // viewType comes from getItemViewType. For example, a PRIMARY option arrives as
        // PRIMARY.value and gets the primary layout.
        if (viewType == DialogOption.Type.DESTRUCTIVE.value) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_layout_dialog_option_item_destructive, parent, false)
        } else if (viewType == DialogOption.Type.PRIMARY.value) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_layout_dialog_option_item_primary, parent, false)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_layout_dialog_option_item_default, parent, false)
        }
        return DialogOptionViewHolder(view)
    }

    /**
     * Updates the adapter's dataset with new options and refreshes the list.
     *
     * @param options The new list of [DialogOption] items.
     */
    fun setOptions(options: ArrayList<DialogOption>) {
        this.options = options
        // A full refresh with no per-item change info, so every row rebinds and view types are
        // read again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun getItemViewType(position: Int): Int = options[position].type.value

    /**
     * ViewHolder for dialog option items.
     */
    inner class DialogOptionViewHolder(view: View) :
        RecyclerView.ViewHolder(view),
        View.OnFocusChangeListener, View.OnClickListener {

        val optionTitle: TextView? = view.findViewById(R.id.itemTitle)

        init {
            view.onFocusChangeListener = this
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Ignores clicks while the item has no adapter position, for example during removal.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                options[adapterPosition].onClick.invoke()
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            try {
                // Any exception in this block is swallowed and the style stays unchanged. That
                // covers a position that is out of range and an item root that is not a CardView.
                val type = options[adapterPosition].type
                // Only DEFAULT options pass the title TextView for restyling. PRIMARY and
                // DESTRUCTIVE rows restyle the card alone.
                if (type == DialogOption.Type.DEFAULT) {
                    FocusStyles.applyFocusStyleSimple(
                        context, itemView as CardView, hasFocus, optionTitle)
                } else {
                    FocusStyles.applyFocusStyleSimple(
                        context, itemView as CardView, hasFocus)
                }
            } catch (e: Exception) {
                // no-op
            }
        }
    }
}
