/*
 * Holds a LinearLayout card root with its title, description and episode image views; it has no
 * inflate or bind, so whoever builds it must find the four views and pass them to the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView episodeImg;

  @NonNull
  public final TextView title;

  public InfoCardBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView episodeImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.episodeImg = episodeImg;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
