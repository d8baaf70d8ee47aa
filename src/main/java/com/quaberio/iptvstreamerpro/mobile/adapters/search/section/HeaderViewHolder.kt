/*
 * Holds the title text and show-all button of a search section header. Both views are found once
 * by ID when the holder is built. bindHeader then fills the title and wires the button so that a
 * click reaches the given OnShowAllClickListener.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import sectionlisteners.OnShowAllClickListener

class HeaderViewHolder(@NonNull itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    @Nullable
    private val title: TextView?

    @get:Nullable
    val showAllButton: Button?

    fun bindHeader(
        @Nullable headerTitle: String?,
        @NonNull listener: OnShowAllClickListener
    ) {
        if (title != null) {
            title.setText(headerTitle)
        }
        if (showAllButton != null) {
            // A new SectionClickListener replaces the previous one on every bind, so a recycled
            // header calls only its latest section's listener.
            showAllButton.setOnClickListener(
                SectionClickListener(
                    SectionClickListener.CLICK_TYPE_LISTENER,
                    listener
                )
            )
        }
    }

    /**
     * A view missing from the layout is null here, which is why bindHeader checks both fields
     * before use.
     */
    init {
        title = itemView.findViewById(R.id.title)
        showAllButton = itemView.findViewById(R.id.showAllButton)
    }
}
