// Stand-in for Adapster (com.arthurivanets.adapster, not served), the item-adapter library PersistentSearchView's suggestion list is built on: a RecyclerView adapter of items, each making the view holder of its layout.
package com.arthurivanets.adapster.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;
import com.arthurivanets.adapster.model.BaseItem;
import com.arthurivanets.adapster.model.markers.Trackable;
import java.util.ArrayList;
import java.util.List;

public abstract class TrackableRecyclerViewAdapter<KT, IT extends BaseItem & Trackable<KT>, VH extends BaseItem.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Adapter<IT> {
    private final LayoutInflater inflater;
    private final List<IT> items;

    public TrackableRecyclerViewAdapter(Context context, List<IT> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>(items);
    }

    public ItemResources getResources() {
        return null;
    }

    public void setItems(List<IT> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void deleteItem(IT item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    protected void assignListeners(VH viewHolder, int position, IT item) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (IT item : items) {
            if (item.getLayout() == viewType) return (VH) item.init(this, parent, inflater, getResources());
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        IT item = items.get(position);
        item.bind(this, viewHolder, getResources());
        assignListeners(viewHolder, position, item);
    }
}
