package app.binding;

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
}
