/*
 * Gives typed, non-null access to the views of the tv_fragment_settings layout: a LinearLayout
 * root holding seven cards, seven title texts and a preview holder. The inflate overloads inflate
 * the layout detached and hand its root to bind, and callers that already hold an inflated root
 * call bind themselves. bind looks up all fifteen children by id, in the same order as the
 * constructor's parameters. It either builds the binding in one call or throws naming the first id
 * it could not find. Every field is final and set once, so a binding does not change after it is
 * made.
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

public final class SettingsFragmentBinding {
  /**
   * Private; getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id delete_favorites, and its title from delete_favoritesTitle; the field names
   * drop the underscore.
   */
  @NonNull
  public final CardView deleteFavorites;

  @NonNull
  public final TextView deleteFavoritesTitle;

  @NonNull
  public final CardView drive;

  @NonNull
  public final TextView driveTitle;

  @NonNull
  public final CardView likeRate;

  @NonNull
  public final TextView likeRateTitle;

  @NonNull
  public final CardView parentalControl;

  @NonNull
  public final TextView parentalControlTitle;

  /**
   * Uses the same id name, previewHolder, as the episodes layout; each binding resolves it within
   * its own root only.
   */
  @NonNull
  public final LinearLayout previewHolder;

  @NonNull
  public final CardView providers;

  @NonNull
  public final TextView providersTitle;

  @NonNull
  public final CardView support;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final CardView xmltv;

  @NonNull
  public final TextView xmltvTitle;

  public SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView deleteFavorites,
      @NonNull TextView deleteFavoritesTitle,
      @NonNull CardView drive,
      @NonNull TextView driveTitle,
      @NonNull CardView likeRate,
      @NonNull TextView likeRateTitle,
      @NonNull CardView parentalControl,
      @NonNull TextView parentalControlTitle,
      @NonNull LinearLayout previewHolder,
      @NonNull CardView providers,
      @NonNull TextView providersTitle,
      @NonNull CardView support,
      @NonNull TextView supportTitle,
      @NonNull CardView xmltv,
      @NonNull TextView xmltvTitle) {
    // Fields are assigned once here; bind is the only caller in this file and passes only views it
    // has found.
    this.rootView = rootView;
    this.deleteFavorites = deleteFavorites;
    this.deleteFavoritesTitle = deleteFavoritesTitle;
    this.drive = drive;
    this.driveTitle = driveTitle;
    this.likeRate = likeRate;
    this.likeRateTitle = likeRateTitle;
    this.parentalControl = parentalControl;
    this.parentalControlTitle = parentalControlTitle;
    this.previewHolder = previewHolder;
    this.providers = providers;
    this.providersTitle = providersTitle;
    this.support = support;
    this.supportTitle = supportTitle;
    this.xmltv = xmltv;
    this.xmltvTitle = xmltvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false, so the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind always receives the layout root. A true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Updated before each of the fifteen lookups, so the throw below names exactly the one that
    // failed.
    int id;
    // A failed lookup breaks out of this labelled block; otherwise the block ends only through the
    // return at its close.
    missingId: {
      id = R.id.delete_favorites;
      CardView deleteFavorites = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavorites == null) {
        break missingId;
      }

      id = R.id.delete_favoritesTitle;
      TextView deleteFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteFavoritesTitle == null) {
        break missingId;
      }

      id = R.id.drive;
      CardView drive = ViewBindings.findChildViewById(rootView, id);
      if (drive == null) {
        break missingId;
      }

      id = R.id.driveTitle;
      TextView driveTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveTitle == null) {
        break missingId;
      }

      id = R.id.likeRate;
      CardView likeRate = ViewBindings.findChildViewById(rootView, id);
      if (likeRate == null) {
        break missingId;
      }

      id = R.id.likeRateTitle;
      TextView likeRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (likeRateTitle == null) {
        break missingId;
      }

      id = R.id.parentalControl;
      CardView parentalControl = ViewBindings.findChildViewById(rootView, id);
      if (parentalControl == null) {
        break missingId;
      }

      id = R.id.parentalControlTitle;
      TextView parentalControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlTitle == null) {
        break missingId;
      }

      id = R.id.previewHolder;
      LinearLayout previewHolder = ViewBindings.findChildViewById(rootView, id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.providers;
      CardView providers = ViewBindings.findChildViewById(rootView, id);
      if (providers == null) {
        break missingId;
      }

      id = R.id.providersTitle;
      TextView providersTitle = ViewBindings.findChildViewById(rootView, id);
      if (providersTitle == null) {
        break missingId;
      }

      id = R.id.support;
      CardView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.xmltv;
      CardView xmltv = ViewBindings.findChildViewById(rootView, id);
      if (xmltv == null) {
        break missingId;
      }

      id = R.id.xmltvTitle;
      TextView xmltvTitle = ViewBindings.findChildViewById(rootView, id);
      if (xmltvTitle == null) {
        break missingId;
      }

      // The cast relies on the root being a LinearLayout. Arguments follow the constructor's
      // parameter order, each card before its title.
      return new SettingsFragmentBinding((LinearLayout) rootView, deleteFavorites, deleteFavoritesTitle, drive, driveTitle, likeRate, likeRateTitle, parentalControl, parentalControlTitle, previewHolder, providers, providersTitle, support, supportTitle, xmltv, xmltvTitle);
    }
    // For a layout lacking only xmltvTitle, fourteen lookups pass and the message names
    // id/xmltvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
