package com.daldezo.adapster.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import resources.AdapterResources;

/**
 * The basic/abstract item model implementation
 *
 * @param <IM> the type reference of the underlying item entity which represents this exact item
 * @param <VH> the type reference of the associated ViewHolder that will display the data
 *             from this item.
 * @param <IR> the type reference of the associated {@link AdapterResources}.
 */
public abstract class BaseItem<IM, VH extends BaseItem.a_2<IM>, IR extends AdapterResources>
        implements Item<VH, IR> {

    private IM mItemModel;
    private Object mTag;


    public void b(@Nullable final ItemAdapter<? extends Item> adapter, @NonNull final VH vh, @NonNull final IR resources) {
        // Binding only hands the model to the holder; a null model is passed on as is.
        vh.K(mItemModel);
    }

    @Override
    public final int hashCode() {
        // Items with equal models share a hash; without a model the identity hash is used.
        if(mItemModel != null) {
            return mItemModel.hashCode();
        }

        return super.hashCode();
    }

    @Nullable
    public final IM c() {
        return mItemModel;
    }

    @Override
    public final boolean equals(@Nullable final Object other) {
        if(other instanceof BaseItem<?, ?, ?>) {
            // Any two items with equal hashCode() values compare equal; non-BaseItem objects never
            // do.
            return other.hashCode() == hashCode();
        }

        return false;
    }


    public static abstract class a_2<Data> extends RecyclerView.ViewHolder {

        private Data mBoundData;


        public a_2(@NonNull final View itemView) {
            super(itemView);
        }


        public final void K(@Nullable final Data data) {
            mBoundData = data;
        }

    }

}
