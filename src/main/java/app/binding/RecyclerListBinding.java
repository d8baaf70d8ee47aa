/*
 * Pairs a ConstraintLayout root with one RecyclerView. The constructor keeps both as given and
 * does no lookups, so callers pass views already found.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public RecyclerListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
