/*
 * Inflates list_container and keeps its root as a ListContainer. No child lookups happen, so the
 * cast on the root is the only check, and a root of another type throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.ListContainer;

public final class ListContainerBinding {
    private final ListContainer rootView;

    public ListContainerBinding(ListContainer listContainer) {
        this.rootView = listContainer;
    }

    public final ListContainer getRootView() {
        return this.rootView;
    }

    /** Inflates list_container; the parent gets the root only when attachToParent is set. */
    public static ListContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params even when the root is not attached to it. parent may be
        // null only when attachToParent is false, because addView is called on it otherwise.
        View root = inflater.inflate(R.layout.list_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListContainerBinding((ListContainer) root);
    }
}
