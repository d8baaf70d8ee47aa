/*
 * Gives typed, non-null access to the views of the tv_fragment_subscribe layout under a
 * LinearLayout root. The inflate overloads inflate the layout detached and hand its root to bind.
 * bind looks up each required child by id and either builds the binding or throws naming the first
 * id not found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class TvFragmentSubscribeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id QRCode.
   */
  @NonNull
  public final ImageView qrCode;

  /**
   * Bound from subscribeButtonMacAddress; title and details come from subscribeButtonTitle and
   * subscriptionDetails.
   */
  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView details;

  public TvFragmentSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qrCode,
      @NonNull TextView macAddress,
      @NonNull TextView title,
      @NonNull TextView details) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.macAddress = macAddress;
    this.title = title;
    this.details = details;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. Attaching is done by hand and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentSubscribeBinding bind(@NonNull View rootView) {
    // Holds the id just looked up, so the throw can name it.
    int id;
    missingId: {
      id = R.id.QRCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The subscribeButton card must be present for bind to succeed, yet the binding keeps no
      // field for it.
      id = R.id.subscribeButton;
      CardView subscribeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonView == null) {
        break missingId;
      }

      id = R.id.subscribeButtonMacAddress;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.subscribeButtonTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // The cast relies on the root being a LinearLayout.
      return new TvFragmentSubscribeBinding((LinearLayout) rootView, qrCode, macAddress, title, details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
