/*
 * Inflates scrollable_list and binds its single RecyclerView in one step, with no separate bind
 * method. If the recycler is absent, it is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollableListBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public ScrollableListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }

    /** Inflates scrollable_list; the parent gets the root only when attachToParent is set. */
    public static ScrollableListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scrollable_list, parent, false);
        // The add happens before the lookup, so when recyclerView is absent the root is already in
        // parent as the exception propagates. parent may be null only when attachToParent is
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
        if (recyclerView == null) {
            String missingId = root.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, after the recycler
        // check has passed.
        return new ScrollableListBinding((ConstraintLayout) root, recyclerView);
    }
}
