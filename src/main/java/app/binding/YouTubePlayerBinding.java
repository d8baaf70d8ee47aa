package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Exposes only a ConstraintLayout root; getRoot returns whatever the constructor received.
 */
public final class YouTubePlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public YouTubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubePlayerView youtubePlayer) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
