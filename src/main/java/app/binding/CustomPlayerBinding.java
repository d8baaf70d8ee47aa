/*
 * Gives typed, non-null access to the views of the tv_layout_custom_player layout: its controls, a
 * play/pause button, a watch button and a seek bar. Both inflate overloads inflate the layout
 * detached and hand its root to bind. Callers that inflated the view themselves can call bind
 * directly. bind looks up every required child by id and builds the binding in one constructor
 * call, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.quaberio.iptvstreamerpro.R;

public final class CustomPlayerBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView playPauseDrawable;

  @NonNull
  public final CardView playPauseView;

  @NonNull
  public final CardView watchButton;

  @NonNull
  public final ImageView watchButtonImg;

  @NonNull
  public final TextView watchButtonText;

  @NonNull
  public final YouTubePlayerSeekBar youtubePlayerSeekbar;

  public CustomPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout controls,
      @NonNull ImageView playPauseDrawable,
      @NonNull CardView playPauseView,
      @NonNull CardView watchButton,
      @NonNull ImageView watchButtonImg,
      @NonNull TextView watchButtonText,
      @NonNull YouTubePlayerSeekBar youtubePlayerSeekbar) {
    this.rootView = rootView;
    this.controls = controls;
    this.playPauseDrawable = playPauseDrawable;
    this.playPauseView = playPauseView;
    this.watchButton = watchButton;
    this.watchButtonImg = watchButtonImg;
    this.watchButtonText = watchButtonText;
    this.youtubePlayerSeekbar = youtubePlayerSeekbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent. The view is added by hand below only when asked, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tv_layout_custom_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static CustomPlayerBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.playPauseDrawable;
      ImageView playPauseDrawable = ViewBindings.findChildViewById(rootView, id);
      if (playPauseDrawable == null) {
        break missingId;
      }

      id = R.id.playPauseView;
      CardView playPauseView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseView == null) {
        break missingId;
      }

      id = R.id.watchButton;
      CardView watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watchButtonImg;
      ImageView watchButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonImg == null) {
        break missingId;
      }

      // The row must exist for bind to succeed, yet the binding keeps no field for it.
      id = R.id.watchButtonRow;
      LinearLayout watchButtonRowView = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonRowView == null) {
        break missingId;
      }

      id = R.id.watchButtonText;
      TextView watchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (watchButtonText == null) {
        break missingId;
      }

      id = R.id.youtubePlayerSeekbar;
      YouTubePlayerSeekBar youtubePlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerSeekbar == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new CustomPlayerBinding((ConstraintLayout) rootView, controls, playPauseDrawable, playPauseView, watchButton, watchButtonImg, watchButtonText, youtubePlayerSeekbar);
    }
    // Turns the numeric id into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
