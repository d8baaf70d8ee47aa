/*
 * Binds the add or edit asset form. It holds name and URL inputs; save, URL, guide, season and
 * year buttons; an icon; a parental control toggle; and three holder rows for season, TV guide and
 * year selection. inflate builds the tree and hands it to bind, which requires thirteen IDs under
 * a LinearLayout root and keeps twelve of them in public final fields. Lookups run in a fixed
 * order and stop at the first absent view, whose resource name goes into the thrown exception. The
 * class sets no text, visibility or listeners; it only holds references.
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

public final class TvFragmentEditAddAssetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText assetName;

  @NonNull
  public final EditText assetURL;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonURL;

  @NonNull
  public final Button guideButton;

  @NonNull
  public final ImageView icon;

  /**
   * A ToggleButton, so its checked state carries an on or off value; bound from
   * R.id.parentalControl.
   */
  @NonNull
  public final ToggleButton parentalControl;

  @NonNull
  public final Button seasonButton;

  /**
   * Container rows bound by their own IDs, separate from seasonButton, guideButton and yearButton;
   * this class does not change their visibility.
   */
  @NonNull
  public final LinearLayout selectSeasonHolder;

  @NonNull
  public final LinearLayout selectTvGuideHolder;

  @NonNull
  public final LinearLayout selectYearHolder;

  @NonNull
  public final Button yearButton;

  /**
   * Assigns the twelve views unchecked; only bind confirms they came from the layout.
   */
  public TvFragmentEditAddAssetBinding(@NonNull LinearLayout rootView,
      @NonNull EditText assetName,
      @NonNull EditText assetURL,
      @NonNull Button buttonSave,
      @NonNull Button buttonURL,
      @NonNull Button guideButton,
      @NonNull ImageView icon,
      @NonNull ToggleButton parentalControl,
      @NonNull Button seasonButton,
      @NonNull LinearLayout selectSeasonHolder,
      @NonNull LinearLayout selectTvGuideHolder,
      @NonNull LinearLayout selectYearHolder,
      @NonNull Button yearButton) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.assetURL = assetURL;
    this.buttonSave = buttonSave;
    this.buttonURL = buttonURL;
    this.guideButton = guideButton;
    this.icon = icon;
    this.parentalControl = parentalControl;
    this.seasonButton = seasonButton;
    this.selectSeasonHolder = selectSeasonHolder;
    this.selectTvGuideHolder = selectTvGuideHolder;
    this.selectYearHolder = selectYearHolder;
    this.yearButton = yearButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentEditAddAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentEditAddAssetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false returns the layout root rather than the parent, which
    // bind needs for its search and cast.
    View root = inflater.inflate(R.layout.tv_fragment_edit_add_asset, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentEditAddAssetBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still names the view that came back
    // null.
    missingId: {
      id = R.id.assetName;
      EditText assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.assetURL;
      EditText assetURL = ViewBindings.findChildViewById(rootView, id);
      if (assetURL == null) {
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

      id = R.id.guideButton;
      Button guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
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

      id = R.id.seasonButton;
      Button seasonButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonButton == null) {
        break missingId;
      }

      id = R.id.selectSeasonHolder;
      LinearLayout selectSeasonHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectSeasonHolder == null) {
        break missingId;
      }

      id = R.id.selectTvGuideHolder;
      LinearLayout selectTvGuideHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectTvGuideHolder == null) {
        break missingId;
      }

      id = R.id.selectYearHolder;
      LinearLayout selectYearHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectYearHolder == null) {
        break missingId;
      }

      // R.id.title must exist under the root or binding fails, but no field holds it. A layout
      // lacking it gets through selectYearHolder, then throws before yearButton is searched.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.yearButton;
      Button yearButton = ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new TvFragmentEditAddAssetBinding((LinearLayout) rootView, assetName, assetURL, buttonSave, buttonURL, guideButton, icon, parentalControl, seasonButton, selectSeasonHolder, selectTvGuideHolder, selectYearHolder, yearButton);
    }
    // Converts the recorded numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
