package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  public InfoCardBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull ImageView icon, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.icon = icon;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
