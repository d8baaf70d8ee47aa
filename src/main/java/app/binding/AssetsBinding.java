/*
 * Inflates the assets TV fragment layout and keeps typed references to its preview holder and its
 * list, so callers need no lookups of their own. inflate checks three children, keeps two of them
 * in the binding, and throws as soon as one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class AssetsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout previewHolder;

  @NonNull
  public final RecyclerView recyclerView;

  public AssetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout previewHolder, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.previewHolder = previewHolder;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the returned
    // root stays detached, so the caller must add getRoot() to a container itself.
    View rootView = inflater.inflate(R.layout.tv_fragment_assets, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    // The labeled block is left by break at the first null lookup, so id still holds that view's
    // id when the code below builds the message.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.previewHolder;
      LinearLayout previewHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AssetsBinding((ConstraintLayout) rootView, previewHolder, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
