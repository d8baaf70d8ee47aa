/*
 * Inflates the TV movie-details preview panel and gives typed access to its image, title,
 * overview, info text and circular rating indicator. inflate looks up six children in a fixed
 * order, stops at the first missing one and reports its resource name. When all six are found, it
 * returns a binding over the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class MoviePreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView movieImage;

  @NonNull
  public final TextView movieInfos;

  @NonNull
  public final TextView movieOverview;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final CircularProgressIndicator rating;

  public MoviePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView movieImage,
      @NonNull TextView movieInfos, @NonNull TextView movieOverview, @NonNull TextView movieTitle,
      @NonNull CircularProgressIndicator rating) {
    this.rootView = rootView;
    this.movieImage = movieImage;
    this.movieInfos = movieInfos;
    this.movieOverview = movieOverview;
    this.movieTitle = movieTitle;
    this.rating = rating;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoviePreviewBinding inflate(@NonNull LayoutInflater inflater,
      ConstraintLayout parent) {
    // Because attachToRoot is false, the ConstraintLayout parent only supplies layout params; to
    // show the panel, the caller must add getRoot() to a container itself.
    View rootView = inflater.inflate(R.layout.tv_layout_preview_movie_details, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // cardView has to be present for inflate to succeed, although the binding keeps no field for
      // it.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.movieImage;
      ImageView movieImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (movieImage == null) {
        break missingId;
      }

      id = R.id.movieInfos;
      TextView movieInfos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieInfos == null) {
        break missingId;
      }

      id = R.id.movieOverview;
      TextView movieOverview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieOverview == null) {
        break missingId;
      }

      id = R.id.movieTitle;
      TextView movieTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.rating;
      // The cast requires the layout to declare this CircularProgressIndicator class for the
      // rating view.
      CircularProgressIndicator rating = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // This line runs only when all six lookups succeed, and the root cast requires a
      // LinearLayout at the top of the layout.
      return new MoviePreviewBinding((LinearLayout) rootView, movieImage, movieInfos, movieOverview,
          movieTitle, rating);
    }
    // id holds whichever lookup failed first; for a missing title, the message would end in
    // "id/movieTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
