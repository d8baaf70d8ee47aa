/*
 * Inflates a layout with one RecyclerView under a ConstraintLayout root and returns both as a
 * binding; if the list is missing, it stops with a NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerSimpleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates recycler_simple; the parent gets the root only when attachToParent is set. */
  public static RecyclerSimpleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand, so inflate returns the
    // layout's own root rather than parent, which it would return when attaching.
    View root = inflater.inflate(R.layout.recycler_simple, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
    if (recyclerView == null) {
      String missingId = root.getResources().getResourceName(R.id.recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a ConstraintLayout.
    return new RecyclerSimpleBinding((ConstraintLayout) root, recyclerView);
  }
}
