/*
 * Gives typed, non-null access to the views of the tv_fragment_proversion layout, whose root is a
 * LinearLayout holding a subscribe card with its texts plus restore, privacy and terms-of-use
 * texts. Callers inflate it through either inflate overload or bind a root they already hold. Both
 * paths reach bind, which resolves every child by id and either returns a complete binding or
 * throws. Every field is final and set once in the constructor, so a binding never changes after
 * it is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class ProVersionBinding {
  /**
   * Private; getRoot returns it, typed as the LinearLayout the layout has at its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView restorePurchase;

  @NonNull
  public final CardView subscribeButton;

  @NonNull
  public final TextView subscribeButtonTitle;

  @NonNull
  public final TextView subscriptionDetails;

  @NonNull
  public final TextView subscriptionTerms;

  @NonNull
  public final TextView termsOfUse;

  public ProVersionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyPolicy,
      @NonNull TextView restorePurchase,
      @NonNull CardView subscribeButton,
      @NonNull TextView subscribeButtonTitle,
      @NonNull TextView subscriptionDetails,
      @NonNull TextView subscriptionTerms,
      @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.restorePurchase = restorePurchase;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonTitle = subscribeButtonTitle;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionTerms = subscriptionTerms;
    this.termsOfUse = termsOfUse;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. Attaching happens by hand below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_proversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static ProVersionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restorePurchase;
      TextView restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      CardView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribeButtonTitle;
      TextView subscribeButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      TextView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      id = R.id.subscriptionTerms;
      TextView subscriptionTerms = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTerms == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      // The cast relies on the root being a LinearLayout; the seven children are passed in the
      // constructor's order.
      return new ProVersionBinding((LinearLayout) rootView, privacyPolicy, restorePurchase, subscribeButton, subscribeButtonTitle, subscriptionDetails, subscriptionTerms, termsOfUse);
    }
    // Example: if only termsOfUse were absent, the first six lookups succeed and the message ends
    // with id/termsOfUse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
