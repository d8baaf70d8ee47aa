/*
 * Gives typed, non-null access to the views of the tv_fragment_search layout under a
 * ConstraintLayout root: a search field, a results list with a progress bar, and empty-state icons
 * and texts. The inflate overloads inflate the layout detached and pass its root to bind, which
 * callers with an inflated root may also call directly. bind looks up each required child by id in
 * a fixed order. It either builds the binding in one constructor call or throws naming the first
 * id it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class SearchBinding {
  /**
   * Private; reached through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyViewIconIv;

  @NonNull
  public final TextView emptyViewTitleTv;

  @NonNull
  public final TextView noItemNoContentDesc;

  @NonNull
  public final ImageView noItemSearchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  public SearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyViewIconIv,
      @NonNull TextView emptyViewTitleTv,
      @NonNull TextView noItemNoContentDesc,
      @NonNull ImageView noItemSearchIcon,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull EditText searchField) {
    this.rootView = rootView;
    this.emptyViewIconIv = emptyViewIconIv;
    this.emptyViewTitleTv = emptyViewTitleTv;
    this.noItemNoContentDesc = noItemNoContentDesc;
    this.noItemSearchIcon = noItemSearchIcon;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root and not the parent. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.emptyViewIconIv;
      ImageView emptyViewIconIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIconIv == null) {
        break missingId;
      }

      id = R.id.emptyViewTitleTv;
      TextView emptyViewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitleTv == null) {
        break missingId;
      }

      id = R.id.noItemNoContentDesc;
      TextView noItemNoContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (noItemNoContentDesc == null) {
        break missingId;
      }

      id = R.id.noItemSearchIcon;
      ImageView noItemSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemSearchIcon == null) {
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

      // The icon must exist for bind to succeed, yet the binding keeps no field for it; bind
      // checks eight ids but stores seven views.
      id = R.id.searchEditTextIcon;
      ImageView searchEditTextIconView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTextIconView == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new SearchBinding((ConstraintLayout) rootView, emptyViewIconIv, emptyViewTitleTv, noItemNoContentDesc, noItemSearchIcon, progressBar, recyclerView, searchField);
    }
    // Gives the failed id's full name, package:id/entry; for example, a missing searchField yields
    // a message ending in id/searchField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
