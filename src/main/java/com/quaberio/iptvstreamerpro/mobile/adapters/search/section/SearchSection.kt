/*
 * Base class for one search result section in a sectioned RecyclerView adapter. It shows a header
 * with the section name and result count, and a single content row that subclasses fill with a
 * horizontal list. The ID list passed in is kept and later refilled by replaceItems, which also
 * sets the section's visibility and clears the show-all flag. Both header and item binding read
 * that flag. Subclasses supply sectionName and the content-row binding.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.search.section

import android.view.View
import android.widget.Button
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import sectionlisteners.OnShowAllClickListener
import viewutils.ViewVisibilityUtils

abstract class SearchSection(
    @NonNull itemsIDS: ArrayList<String>,
    @field:NonNull @param:NonNull private val headerListener: OnShowAllClickListener
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.layout_search_section)
        .headerResourceId(R.layout.layout_search_items_header)
        .build()
) {
    @get:NonNull
    @NonNull
    var itemsIDS: ArrayList<String>
        private set
    private var showAll = false
    /**
     * The whole body of the section is one row holding a nested RecyclerView, whatever the number
     * of IDs.
     */
    final override fun getContentItemsTotal(): Int {
        return 1
    }

    @NonNull
    final override fun getHeaderViewHolder(@NonNull view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    final override fun onBindHeaderViewHolder(@NonNull holder: RecyclerView.ViewHolder) {
        if (holder is HeaderViewHolder) {
            // The title is the name plus the count, so "Series" with 12 IDs gives "Series (12)". A
            // null name yields "null (12)" through Kotlin's nullable string concatenation.
            holder.bindHeader(sectionName + " (" + itemsIDS.size + ")", headerListener)
            val showAll = isShowAll
            val button: Button? = holder.showAllButton
            // In show-all mode the button is set INVISIBLE, so it keeps its layout space;
            // otherwise it is passed to ViewVisibilityUtils.show.
            if (showAll) {
                if (button != null) {
                    button.setVisibility(View.INVISIBLE)
                }
            } else if (button != null) {
                ViewVisibilityUtils.show(button)
            }
        }
    }

    @NonNull
    final override fun getItemViewHolder(@NonNull view: View): RecyclerView.ViewHolder {
        return RecyclerViewHolder(view)
    }

    override fun onBindItemViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecyclerViewHolder) {
            // The separator follows the section's visibility flag as set by replaceItems.
            if (isVisible()) {
                val separator: View? = holder.getSeparator()
                if (separator != null) {
                    ViewVisibilityUtils.show(separator)
                }
            } else {
                val separator: View? = holder.getSeparator()
                if (separator != null) {
                    ViewVisibilityUtils.hide(separator)
                }
            }
        }
    }

    abstract val sectionName: String?

    fun replaceItems(@NonNull ids: ArrayList<String>) {
        itemsIDS.clear()
        itemsIDS.addAll(ids)
        // An empty ID list hides the section, and any non-empty list makes it visible again.
        setVisible(!ids.isEmpty())
        showAll = false
    }

    val isShowAll: Boolean
        get() = showAll

    class RecyclerViewHolder(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @get:Nullable
        @Nullable
        var recyclerView: RecyclerView? = null
            private set

        @Nullable
        private val separator: View?
        @Nullable
        fun getSeparator(): View? {
            return separator
        }

        init {
            recyclerView = itemView.findViewById(R.id.recyclerView)
            separator = itemView.findViewById(R.id.separator)
        }
    }

    init {
        // The caller's list is stored as is, not copied. replaceItems therefore changes that same
        // list, which SeriesSection also holds as seriesIDS.
        this.itemsIDS = itemsIDS
    }
}
