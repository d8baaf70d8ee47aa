/*
 * Wraps a LinearLayout row; the constructor takes two text views and an icon but stores only the
 * root, which getRoot returns.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoRowBinding {
  @NonNull
  private final LinearLayout rootView;

  public InfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull ImageView icon, @NonNull TextView secondText) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
