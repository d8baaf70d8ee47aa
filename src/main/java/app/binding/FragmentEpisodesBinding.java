/*
 * Gives typed, non-null access to the views of the tv_fragment_episodes layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout detached and pass its root to
 * bind. bind checks each child by id in a fixed order and either builds the binding or throws
 * naming the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class FragmentEpisodesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id episodesEmptyText, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout previewHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText,
      @NonNull LinearLayout previewHolder,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.previewHolder = previewHolder;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is always the layout root. Attaching, when
    // asked, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below; the return runs only when all
    // four views are found.
    missingId: {
      id = R.id.episodesEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.previewHolder;
      LinearLayout previewHolder = ViewBindings.findChildViewById(rootView, id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new FragmentEpisodesBinding((ConstraintLayout) rootView, emptyText, previewHolder, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
