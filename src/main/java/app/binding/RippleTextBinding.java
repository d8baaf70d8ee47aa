/*
 * Wraps a view that is itself a RippleTextView; bind does no child lookup and only casts, so a
 * root of any other type throws ClassCastException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.ebay.customrippleview.RippleTextView;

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

  /** Binds a view whose root is the RippleTextView (layout_bottom_sheet_option). */
  @NonNull
  public static RippleTextBinding bind(@NonNull View rootView) {
    return new RippleTextBinding((RippleTextView) rootView);
  }

}
