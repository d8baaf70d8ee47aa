// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: a view click reported as a click on one item at one position.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public class ItemClickListener<IT> implements View.OnClickListener {
    private final IT item;
    private final int position;
    private final OnItemClickListener<IT> listener;

    public ItemClickListener(IT item, int position, OnItemClickListener<IT> listener) {
        this.item = item;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClicked(view, item, position);
    }
}
