/*
 * Groups a LinearLayout root, an inner LinearLayout container and a RecyclerView as fields; with
 * no factory method here, the caller supplies each view to the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearRecyclerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  public LinearRecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
