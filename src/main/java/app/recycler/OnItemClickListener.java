/*
 * Callback that ItemClickHandler invokes with the item whose view was clicked.
 */
package app.recycler;

public interface OnItemClickListener<T> {
    void onItemClick(Object obj);
}
