/*
 * Holds a LinearLayout root, a LinearLayout header and a RecyclerView of items. The constructor
 * stores the views as given, and getRootView returns the root.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionListBinding {
    private final LinearLayout rootView;
    public final LinearLayout header;
    public final RecyclerView itemList;

    public SectionListBinding(LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.header = linearLayout2;
        this.itemList = recyclerView;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }
}
