package app.binding;

import androidx.annotation.NonNull;

import com.ebay.customrippleview.RippleTextView;

/**
 * The RippleTextView itself is the root; there are no child fields.
 */
public final class RippleTextBinding {
  @NonNull
  private final RippleTextView rootView;

  public RippleTextBinding(@NonNull RippleTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RippleTextView getRoot() {
    return rootView;
  }

}
