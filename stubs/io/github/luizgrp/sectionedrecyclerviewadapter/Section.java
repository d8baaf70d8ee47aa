// Stand-in for SectionedRecyclerViewAdapter's Section (io.github.luizgrp.sectionedrecyclerviewadapter, not served): one block of rows, an optional header then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class Section {
    private final SectionParameters parameters;
    private boolean visible = true;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    final int getItemResourceId() {
        return parameters.itemResourceId;
    }

    final int getHeaderResourceId() {
        return parameters.headerResourceId;
    }

    /** Rows of this section: the header (if any) and its items; none while hidden. */
    final int getSectionItemsTotal() {
        // This stub counts only the header and the content rows. The library also counts a footer,
        // and outside its loaded state it counts one state row in place of the items.
        return visible ? getContentItemsTotal() + (hasHeader() ? 1 : 0) : 0;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindItemViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getHeaderViewHolder() if you set headerResourceId");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
