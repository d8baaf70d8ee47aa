package com.daldezo.adapster.model;

import androidx.recyclerview.widget.RecyclerView;

import resources.AdapterResources;

import java.io.Serializable;

/**
 * Represents an abstract item model.
 * <p>
 * All the types used for the view holders need to be inherited
 * from the {@link RecyclerView.ViewHolder}
 *
 * @param <VH> the type reference of the associated ViewHolder that will display the data
 *             from this item.
 * @param <IR> the type reference of the associated {@link AdapterResources}.
 */
public interface Item<VH extends RecyclerView.ViewHolder, IR extends AdapterResources> extends Serializable {
}
