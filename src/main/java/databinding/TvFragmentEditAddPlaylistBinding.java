/*
 * Binds the add or edit playlist form: a name field, flag, save and URL buttons, an icon and a
 * parental control toggle. Both inflate overloads end in bind, which looks up six IDs under a
 * LinearLayout root in a fixed order and stores each as a public final field. The first ID found
 * absent ends the search and is named in the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class TvFragmentEditAddPlaylistBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFlag;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonURL;

  @NonNull
  public final ImageView icon;

  /**
   * ToggleButton bound from R.id.parentalControl, the same ID name the asset and series forms use.
   */
  @NonNull
  public final ToggleButton parentalControl;

  @NonNull
  public final EditText playlistName;

  /**
   * Stores the views without checking them; bind is where each one is confirmed present.
   */
  public TvFragmentEditAddPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFlag,
      @NonNull Button buttonSave,
      @NonNull Button buttonURL,
      @NonNull ImageView icon,
      @NonNull ToggleButton parentalControl,
      @NonNull EditText playlistName) {
    this.rootView = rootView;
    this.buttonFlag = buttonFlag;
    this.buttonSave = buttonSave;
    this.buttonURL = buttonURL;
    this.icon = icon;
    this.parentalControl = parentalControl;
    this.playlistName = playlistName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentEditAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentEditAddPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root; if attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.tv_fragment_edit_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentEditAddPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If R.id.icon is absent, for example, buttonFlag, buttonSave
    // and buttonURL are found and the message names icon; parentalControl and playlistName are
    // never searched.
    missingId: {
      id = R.id.buttonFlag;
      Button buttonFlag = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlag == null) {
        break missingId;
      }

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

      id = R.id.playlistName;
      EditText playlistName = ViewBindings.findChildViewById(rootView, id);
      if (playlistName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TvFragmentEditAddPlaylistBinding((LinearLayout) rootView, buttonFlag, buttonSave, buttonURL, icon, parentalControl, playlistName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
