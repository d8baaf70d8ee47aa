/*
 * Inflates detail_pane and keeps its root as a DetailContainer. No child views are looked up, so
 * the cast on the root is the only check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.DetailContainer;

public final class DetailPaneBinding {
    private final DetailContainer rootView;

    public DetailPaneBinding(DetailContainer detailContainer) {
        this.rootView = detailContainer;
    }

    public final DetailContainer getRootView() {
        return this.rootView;
    }

    /** Inflates detail_pane; the parent gets the root only when attachToParent is set. */
    public static DetailPaneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater apply parent's layout params
        // while leaving the add to the next step. parent may be null only when attachToParent is
        // false, because addView is called on it otherwise.
        View root = inflater.inflate(R.layout.detail_pane, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DetailPaneBinding((DetailContainer) root);
    }
}
