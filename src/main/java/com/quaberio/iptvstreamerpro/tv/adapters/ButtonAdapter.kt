/*
 * Shows exactly one add button in a RecyclerView for TV navigation. onCreateViewHolder inflates
 * the button layout, onBindViewHolder sets its title, and the holder sends clicks and focus
 * changes to the AddFileListener. Gaining focus both restyles the card and asks the listener for a
 * preview.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import vb.AddFileListener

/**
 * RecyclerView Adapter for displaying a single button.
 * Supports TV focus styling when the button is focused.
 */
class ButtonAdapter(
    private val buttonTitle: String?,
    private val listener: AddFileListener,
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a ButtonViewHolder.
        val buttonHolder = holder as ButtonViewHolder
        buttonHolder.buttonTitle?.text = buttonTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val buttonView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_layout_button_add, parent, false)
        return ButtonViewHolder(buttonView)
    }

    /**
     * There is always one item, so binding never uses the position.
     */
    override fun getItemCount(): Int = 1

    /**
     * ViewHolder for the button item.
     */
    inner class ButtonViewHolder(view: View) :
        RecyclerView.ViewHolder(view),
        View.OnFocusChangeListener, View.OnClickListener {

        val buttonTitle: TextView? = view.findViewById(R.id.buttonTitle)
        private val buttonImage: ImageView? = view.findViewById(R.id.buttonImage)

        init {
            view.onFocusChangeListener = this
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener.onAddButtonClicked()
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // The root of the button layout must be a CardView, or this cast throws on every focus
            // change.
            val cardView = itemView as CardView
            FocusStyles.applyFocusStyle(context, cardView, hasFocus, buttonTitle, buttonImage)
            // The preview is requested only when focus is gained, not when it is lost.
            if (hasFocus) listener.showAddPreview()
        }
    }
}
