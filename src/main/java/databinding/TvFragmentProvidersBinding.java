/*
 * Gives typed access to the views of the tv_fragment_providers layout: its ConstraintLayout root,
 * a LinearLayout preview holder and a RecyclerView. Both inflate overloads end in bind, which
 * finds each required child by id and builds the binding, or throws once a child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class TvFragmentProvidersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout previewHolder;

  @NonNull
  public final RecyclerView recyclerView;

  public TvFragmentProvidersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout previewHolder,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.previewHolder = previewHolder;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentProvidersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here, and the root is added by hand afterwards, so
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.tv_fragment_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentProvidersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its test, so a break leaves id naming the absent view: with
    // previewHolder found but no recyclerView, the message names recyclerView.
    missingId: {
      id = R.id.previewHolder;
      LinearLayout previewHolder = ViewBindings.findChildViewById(rootView, id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new TvFragmentProvidersBinding((ConstraintLayout) rootView, previewHolder, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
