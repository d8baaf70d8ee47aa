/*
 * Pairs a RecyclerView with a nested NoContentBinding under one ConstraintLayout root, so callers
 * reach both the list and the empty-state views from one object. The constructor takes the
 * recycler before the nested binding, the reverse of the field order.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class NoContentRecyclerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoContentBinding noContent;

  @NonNull
  public final RecyclerView recyclerView;

  public NoContentRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull NoContentBinding noContent) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
