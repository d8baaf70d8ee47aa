/*
 * Binds the add or edit series form: a series name field, save and URL buttons, an icon and a
 * parental control toggle. inflate builds the tree and passes its root to bind, which requires six
 * IDs under a LinearLayout root and keeps five of them. The first ID found absent is reported by
 * resource name, and nothing after it is searched.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class TvFragmentEditAddSeriesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonURL;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ToggleButton parentalControl;

  @NonNull
  public final EditText seriesName;

  public TvFragmentEditAddSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSave,
      @NonNull Button buttonURL,
      @NonNull ImageView icon,
      @NonNull ToggleButton parentalControl,
      @NonNull EditText seriesName) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.buttonURL = buttonURL;
    this.icon = icon;
    this.parentalControl = parentalControl;
    this.seriesName = seriesName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentEditAddSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentEditAddSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_fragment_edit_add_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentEditAddSeriesBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonURL;
      Button buttonURL = ViewBindings.findChildViewById(rootView, id);
      if (buttonURL == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.parentalControl;
      ToggleButton parentalControl = ViewBindings.findChildViewById(rootView, id);
      if (parentalControl == null) {
        break missingId;
      }

      id = R.id.seriesName;
      EditText seriesName = ViewBindings.findChildViewById(rootView, id);
      if (seriesName == null) {
        break missingId;
      }

      // R.id.title is required, and no field stores it. A layout without it fails to bind even
      // though all five kept views were already found.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all six lookups, including title, succeed; the root must be a
      // LinearLayout.
      return new TvFragmentEditAddSeriesBinding((LinearLayout) rootView, buttonSave, buttonURL, icon, parentalControl, seriesName);
    }
    // Resolves the recorded ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
