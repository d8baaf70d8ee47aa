/*
 * Wraps the no-content favourites layout in typed references to its three card buttons and their
 * labels. Both inflate methods end in bind, which requires nine views to exist under the root but
 * keeps only six of them, plus the root cast to ConstraintLayout. Lookup order is fixed, so when
 * several views are absent only the first in that order is reported.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

/**
 * The empty favourites view of the TV playlists screen: one button per playlist type.
 */
public final class FavoritesNoContentBinding {
  /**
   * Same view that bind receives; it must be a ConstraintLayout or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonLive;

  /**
   * Bound from R.id.buttonLiveTitle, not an ID ending in Text; the movie and series labels follow
   * the same pattern with buttonMovieTitle and buttonSeriesTitle.
   */
  @NonNull
  public final TextView buttonLiveText;

  @NonNull
  public final CardView buttonMovie;

  @NonNull
  public final TextView buttonMovieText;

  @NonNull
  public final CardView buttonSeries;

  @NonNull
  public final TextView buttonSeriesText;

  public FavoritesNoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonLive,
      @NonNull TextView buttonLiveText,
      @NonNull CardView buttonMovie,
      @NonNull TextView buttonMovieText,
      @NonNull CardView buttonSeries,
      @NonNull TextView buttonSeriesText) {
    this.rootView = rootView;
    this.buttonLive = buttonLive;
    this.buttonLiveText = buttonLiveText;
    this.buttonMovie = buttonMovie;
    this.buttonMovieText = buttonMovieText;
    this.buttonSeries = buttonSeries;
    this.buttonSeriesText = buttonSeriesText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesNoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root, which bind
    // then searches and casts.
    View root = inflater.inflate(R.layout.tv_fragment_favorites_no_content_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static FavoritesNoContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the ID of the view
    // just found missing, and nothing after it is searched.
    missingId: {
      id = R.id.buttonLive;
      CardView buttonLive = ViewBindings.findChildViewById(rootView, id);
      if (buttonLive == null) {
        break missingId;
      }

      id = R.id.buttonLiveTitle;
      TextView buttonLiveText = ViewBindings.findChildViewById(rootView, id);
      if (buttonLiveText == null) {
        break missingId;
      }

      id = R.id.buttonMovie;
      CardView buttonMovie = ViewBindings.findChildViewById(rootView, id);
      if (buttonMovie == null) {
        break missingId;
      }

      id = R.id.buttonMovieTitle;
      TextView buttonMovieText = ViewBindings.findChildViewById(rootView, id);
      if (buttonMovieText == null) {
        break missingId;
      }

      id = R.id.buttonSeries;
      CardView buttonSeries = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeries == null) {
        break missingId;
      }

      id = R.id.buttonSeriesTitle;
      TextView buttonSeriesText = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeriesText == null) {
        break missingId;
      }

      // The description, icon and title views checked from here on must exist or binding fails,
      // yet no field is created for them; code that needs them has to look them up from getRoot.
      id = R.id.no_content_desc;
      TextView nocontentdescView = ViewBindings.findChildViewById(rootView, id);
      if (nocontentdescView == null) {
        break missingId;
      }

      id = R.id.no_content_icon;
      ImageView nocontenticonView = ViewBindings.findChildViewById(rootView, id);
      if (nocontenticonView == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView nocontenttitleView = ViewBindings.findChildViewById(rootView, id);
      if (nocontenttitleView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FavoritesNoContentBinding((ConstraintLayout) rootView, buttonLive, buttonLiveText, buttonMovie, buttonMovieText, buttonSeries, buttonSeriesText);
    }
    // Resolves the recorded ID to its full resource name for the exception text; a missing
    // R.id.no_content_icon, for instance, is reported by that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
