/*
 * Binds the guide form layout, whose root is a ScrollView, and exposes its button and its name and
 * URL text fields. inflate delegates to bind, which checks four IDs in order and throws on the
 * first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class GuideFormBinding {
  /**
   * Cast from the bound root, so a layout whose root is not a ScrollView fails in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText guideName;

  @NonNull
  public final EditText guideURL;

  public GuideFormBinding(@NonNull ScrollView rootView,
      @NonNull Button button,
      @NonNull EditText guideName,
      @NonNull EditText guideURL) {
    this.rootView = rootView;
    this.button = button;
    this.guideName = guideName;
    this.guideURL = guideURL;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the layout's own root is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_fragment_guide_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static GuideFormBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing view's ID for the message below;
    // a missing guideName, for example, stops the search before guideURL.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // R.id.guideForm must be present under the root or binding fails, but the LinearLayout is
      // not kept in a field.
      id = R.id.guideForm;
      LinearLayout guideFormView = ViewBindings.findChildViewById(rootView, id);
      if (guideFormView == null) {
        break missingId;
      }

      id = R.id.guideName;
      EditText guideName = ViewBindings.findChildViewById(rootView, id);
      if (guideName == null) {
        break missingId;
      }

      id = R.id.guideURL;
      EditText guideURL = ViewBindings.findChildViewById(rootView, id);
      if (guideURL == null) {
        break missingId;
      }

      // Reached only after all four lookups, including guideForm, returned views.
      return new GuideFormBinding((ScrollView) rootView, button, guideName, guideURL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
