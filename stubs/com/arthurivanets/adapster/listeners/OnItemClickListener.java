// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: a click on an item.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public interface OnItemClickListener<IT> {
    void onItemClicked(View view, IT item, int position);
}
