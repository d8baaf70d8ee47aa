/*
 * Gives typed, non-null access to the views of the activity_tv layout under its ConstraintLayout
 * root. Both inflate overloads inflate the layout detached and pass its root to bind. bind
 * resolves the four children by id in order and either builds the binding or throws naming the
 * first id not found. Callers that hold an inflated root can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.quaberio.iptvstreamerpro.R;

/**
 * The TV activity's shell (activity_tv): a background image, the screen title, the header buttons
 * and the navigation host that shows every TV screen.
 */
public final class SearchItemActions {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView fragmentTitle;

  /**
   * Found by the id nav_host_fragment; bind only looks the container up and attaches no fragment
   * to it.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  public SearchItemActions(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView fragmentTitle,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.background = background;
    this.buttonsLayout = buttonsLayout;
    this.fragmentTitle = fragmentTitle;
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemActions inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemActions inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent. The view
    // is added to the parent below only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static SearchItemActions bind(@NonNull View rootView) {
    int id;
    // A missing child breaks to the throw with id still set to that child's id.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.fragmentTitle;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new SearchItemActions((ConstraintLayout) rootView, background, buttonsLayout,
          fragmentTitle, navHostFragment);
    }
    // getResourceName gives the id's full name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
