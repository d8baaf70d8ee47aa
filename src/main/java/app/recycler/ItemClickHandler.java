/*
 * Binds one item to an OnItemClickListener, so that clicking the view calls onItemClick with that
 * item.
 */
package app.recycler;

import android.view.View;

public final class ItemClickHandler<T> implements View.OnClickListener {
    private T mItem;
    private OnItemClickListener<T> mOnItemClickListener;
    private int mPosition;

    public ItemClickHandler(T t, int i, OnItemClickListener<T> onItemClickListener) {
        this.mItem = t;
        this.mPosition = i;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public final void onClick(View view) {
        OnItemClickListener<T> onItemClickListener = this.mOnItemClickListener;
        // With a null listener, a click does nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this.mItem);
        }
    }
}
