/*
 * Groups a ConstraintLayout root with its RecyclerView and a nested NoContentBinding for the empty
 * state. The constructor is the only builder here, so whoever calls it supplies views that are
 * already found.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentListBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final NoContentBinding noContentView;

    public ContentListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, NoContentBinding noContentBinding) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
        this.noContentView = noContentBinding;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
