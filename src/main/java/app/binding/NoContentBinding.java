/*
 * Binds an empty-state view that already exists: an icon, a title, a description and three
 * material buttons under a ConstraintLayout root. Unlike the inflate factories, bind works on a
 * view that was created elsewhere, so the same block can be embedded in other screens, as
 * ProvidersFragmentBinding does. Lookups run in a fixed order and stop at the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class NoContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton noContentButton;

  @NonNull
  public final MaterialButton noContentButton2;

  @NonNull
  public final MaterialButton noContentButton3;

  @NonNull
  public final TextView noContentDesc;

  @NonNull
  public final ImageView noContentIcon;

  @NonNull
  public final TextView noContentTitle;

  public NoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton noContentButton, @NonNull MaterialButton noContentButton2,
      @NonNull MaterialButton noContentButton3, @NonNull TextView noContentDesc,
      @NonNull ImageView noContentIcon, @NonNull TextView noContentTitle) {
    this.rootView = rootView;
    this.noContentButton = noContentButton;
    this.noContentButton2 = noContentButton2;
    this.noContentButton3 = noContentButton3;
    this.noContentDesc = noContentDesc;
    this.noContentIcon = noContentIcon;
    this.noContentTitle = noContentTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind neither inflates nor attaches anything; it only reads children of the given view and
   * wraps them.
   */
  @NonNull
  public static NoContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // The three buttons are checked first, so if a layout lacks both a button and the title, the
      // button is the one reported.
      id = R.id.no_content_button;
      MaterialButton noContentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (noContentButton == null) {
        break missingId;
      }

      id = R.id.no_content_button2;
      MaterialButton noContentButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (noContentButton2 == null) {
        break missingId;
      }

      id = R.id.no_content_button3;
      MaterialButton noContentButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (noContentButton3 == null) {
        break missingId;
      }

      id = R.id.no_content_desc;
      TextView noContentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentDesc == null) {
        break missingId;
      }

      id = R.id.no_content_icon;
      ImageView noContentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noContentIcon == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      TextView noContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      // The root cast means rootView itself must be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new NoContentBinding((ConstraintLayout) rootView, noContentButton, noContentButton2,
          noContentButton3, noContentDesc, noContentIcon, noContentTitle);
    }
    // getResourceName turns the int id back into "package:id/name"; for example, the message ends
    // in "id/no_content_desc" when the description is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
