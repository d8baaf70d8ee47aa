// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: an item holding its model, which creates and binds its own view holder.
package com.arthurivanets.adapster.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public abstract class BaseItem<IM, VH extends BaseItem.ViewHolder<IM>, IR extends ItemResources> {
    private final IM itemModel;

    public BaseItem(IM itemModel) {
        this.itemModel = itemModel;
    }

    public IM getItemModel() {
        return itemModel;
    }

    /** The layout of the item's view, also its view type. */
    public abstract int getLayout();

    public abstract VH init(Adapter adapter, ViewGroup parent, LayoutInflater inflater, IR resources);

    public void bind(Adapter adapter, VH viewHolder, IR resources) {
        viewHolder.bindItem(itemModel);
    }

    public static class ViewHolder<IM> extends RecyclerView.ViewHolder {
        private IM boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        void bindItem(IM item) {
            boundItem = item;
        }

        public IM getBoundItem() {
            return boundItem;
        }
    }
}
