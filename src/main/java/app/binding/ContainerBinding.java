/*
 * Pairs an inflated LinearLayout with its container child so callers can reach both without
 * repeating the lookup. bind builds one from an existing view and throws before construction if
 * the child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quaberio.iptvstreamerpro.R;

public final class ContainerBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;

    public ContainerBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
    }

    public final LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds fragment_bottom_sheet_list_of_options; a missing container is named in the
     * NullPointerException.
     */
    public static ContainerBinding bind(View rootView) {
        // The lookup searches below rootView, so rootView's own id never counts as the container.
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a LinearLayout throws ClassCastException here, after the child check
        // has passed.
        return new ContainerBinding((LinearLayout) rootView, container);
    }
}
