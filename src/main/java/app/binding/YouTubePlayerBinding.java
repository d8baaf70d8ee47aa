/*
 * Gives typed access to a trailer player screen: a YouTubePlayerView plus an optional progress bar
 * and three end-of-video card buttons with their labels. inflate always uses the TV layout and
 * passes the result to bind, which requires all nine views, so any binding it returns has every
 * field set. Only the two-argument constructor produces null fields, and the one-argument inflate
 * passes a null parent with no attachment.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.quaberio.iptvstreamerpro.R;

/**
 * The YouTube trailer screen. The TV layout (tv_fragment_youtube_player) has the player, a
 * progress bar and the end-of-video buttons; the phone's fragment_youtube_player holds only the
 * player, so its two-argument constructor leaves the other fields null.
 */
public final class YouTubePlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  /**
   * Callers must null-check this and the following optional fields unless the binding came from
   * bind or inflate, which always set them.
   */
  public final ProgressBar progressBar;

  public final LinearLayout endOfVideoOptions;

  public final CardView watchButton;

  public final TextView watchButtonText;

  public final CardView replayButton;

  public final TextView replayButtonText;

  public final CardView backButton;

  public final TextView backButtonText;

  public YouTubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubePlayerView youtubePlayer,
      @Nullable ProgressBar progressBar,
      @Nullable LinearLayout endOfVideoOptions,
      @Nullable CardView watchButton,
      @Nullable TextView watchButtonText,
      @Nullable CardView replayButton,
      @Nullable TextView replayButtonText,
      @Nullable CardView backButton,
      @Nullable TextView backButtonText) {
    this.rootView = rootView;
    this.youtubePlayer = youtubePlayer;
    this.progressBar = progressBar;
    this.endOfVideoOptions = endOfVideoOptions;
    this.watchButton = watchButton;
    this.watchButtonText = watchButtonText;
    this.replayButton = replayButton;
    this.replayButtonText = replayButtonText;
    this.backButton = backButton;
    this.backButtonText = backButtonText;
  }

  public YouTubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubePlayerView youtubePlayer) {
    // This delegates with eight nulls, so every optional field is null and only the root and the
    // player can be used.
    this(rootView, youtubePlayer, null, null, null, null, null, null, null, null);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, and bind then reads that
    // root.
    View root = inflater.inflate(R.layout.tv_fragment_youtube_player, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent; the one-argument inflate passes null with false, so it
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static YouTubePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, so if several views are missing, backButton is
      // reported ahead of the player.
      id = R.id.backButton;
      // The generic findChildViewById infers the target type, so no explicit cast appears; a view
      // of another class still throws ClassCastException at this assignment.
      CardView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonText;
      TextView backButtonText = ViewBindings.findChildViewById(rootView, id);
      if (backButtonText == null) {
        break missingId;
      }

      id = R.id.endOfVideoOptions;
      LinearLayout endOfVideoOptions = ViewBindings.findChildViewById(rootView, id);
      if (endOfVideoOptions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replayButton;
      CardView replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.replayButtonText;
      TextView replayButtonText = ViewBindings.findChildViewById(rootView, id);
      if (replayButtonText == null) {
        break missingId;
      }

      id = R.id.watchButton;
      CardView watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watchButtonText;
      TextView watchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonText == null) {
        break missingId;
      }

      // The player is checked last, so a layout holding only the player never gets this far,
      // because backButton fails first.
      id = R.id.youtube_player;
      YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayer == null) {
        break missingId;
      }

      // This line runs only when all nine views are found, so the binding has no null fields; the
      // root must be a ConstraintLayout for the cast.
      return new YouTubePlayerBinding((ConstraintLayout) rootView, youtubePlayer, progressBar, endOfVideoOptions, watchButton, watchButtonText, replayButton, replayButtonText, backButton, backButtonText);
    }
    // id still holds the id of the failed lookup; for example, R.id.backButton gives a message
    // ending in "id/backButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
