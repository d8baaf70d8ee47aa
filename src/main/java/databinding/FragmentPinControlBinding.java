/*
 * Binds the PIN entry layout: a close icon, an OtpTextView for the code, an error text and a
 * title, all exposed as final fields. inflate creates the view tree and delegates to bind, which
 * looks up the four IDs in order and fails with the first one absent. The root is cast to
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;
import in.aabhasjindal.otptextview.OtpTextView;

public final class FragmentPinControlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * OtpTextView from the in.aabhasjindal.otptextview library, bound from R.id.otp_view.
   */
  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final TextView pinError;

  @NonNull
  public final TextView pinTitle;

  public FragmentPinControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull OtpTextView otpView,
      @NonNull TextView pinError,
      @NonNull TextView pinTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.otpView = otpView;
    this.pinError = pinError;
    this.pinTitle = pinTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root. Attaching, if asked, happens
    // in the next step, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_pin_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentPinControlBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. If R.id.pin_error is absent, for example, closeButton and
    // otpView are found, id is left at pin_error, and pin_title is never searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.pin_error;
      TextView pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.pin_title;
      TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentPinControlBinding((ConstraintLayout) rootView, closeButton, otpView, pinError, pinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
