/*
 * Binds the home screen layout to typed references for seven card tiles: favorites, live, movies,
 * search, series, settings and subscribe. Each tile has its title TextView, and five of them also
 * have an image view. inflate creates the view tree and passes it to bind, which searches twenty
 * IDs under a LinearLayout root in a fixed order and keeps nineteen as public final fields. The
 * search stops at the first absent ID, which is named in the exception. The class holds only these
 * references and changes no view state.
 */
package databinding;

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

public final class TvFragmentHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The favorites tile has a card and a title but no image field, and bind looks up no favorites
   * image ID.
   */
  @NonNull
  public final CardView favoritesCard;

  @NonNull
  public final TextView favoritesTitle;

  @NonNull
  public final CardView liveCard;

  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final CardView moviesCard;

  @NonNull
  public final ImageView moviesImage;

  @NonNull
  public final TextView moviesTitle;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final CardView seriesCard;

  @NonNull
  public final ImageView seriesImage;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final CardView settingsCard;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final TextView settingsTitle;

  /**
   * The subscribe tile exposes its card and title; its image, R.id.subscribeImage, is required by
   * bind but not kept.
   */
  @NonNull
  public final CardView subscribeCard;

  @NonNull
  public final TextView subscribeTitle;

  /**
   * Takes the root plus nineteen views in the order bind passes them. Arguments are stored
   * unchecked, so any other caller must supply matching views itself.
   */
  public TvFragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView favoritesCard,
      @NonNull TextView favoritesTitle,
      @NonNull CardView liveCard,
      @NonNull ImageView liveImage,
      @NonNull TextView liveTitle,
      @NonNull CardView moviesCard,
      @NonNull ImageView moviesImage,
      @NonNull TextView moviesTitle,
      @NonNull CardView searchCard,
      @NonNull ImageView searchImage,
      @NonNull TextView searchTitle,
      @NonNull CardView seriesCard,
      @NonNull ImageView seriesImage,
      @NonNull TextView seriesTitle,
      @NonNull CardView settingsCard,
      @NonNull ImageView settingsImage,
      @NonNull TextView settingsTitle,
      @NonNull CardView subscribeCard,
      @NonNull TextView subscribeTitle) {
    this.rootView = rootView;
    this.favoritesCard = favoritesCard;
    this.favoritesTitle = favoritesTitle;
    this.liveCard = liveCard;
    this.liveImage = liveImage;
    this.liveTitle = liveTitle;
    this.moviesCard = moviesCard;
    this.moviesImage = moviesImage;
    this.moviesTitle = moviesTitle;
    this.searchCard = searchCard;
    this.searchImage = searchImage;
    this.searchTitle = searchTitle;
    this.seriesCard = seriesCard;
    this.seriesImage = seriesImage;
    this.seriesTitle = seriesTitle;
    this.settingsCard = settingsCard;
    this.settingsImage = settingsImage;
    this.settingsTitle = settingsTitle;
    this.subscribeCard = subscribeCard;
    this.subscribeTitle = subscribeTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root, which bind searches and casts;
    // parent serves here only to build layout params.
    View root = inflater.inflate(R.layout.tv_fragment_home, parent, false);
    if (attachToParent) {
      // Runs only when requested, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static TvFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failed view. For
    // example, with settingsImage absent, the fifteen lookups from favoritesCard through
    // settingsCard succeed and id becomes R.id.settingsImage. settingsTitle and the subscribe
    // views are then never searched.
    missingId: {
      id = R.id.favoritesCard;
      CardView favoritesCard = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCard == null) {
        break missingId;
      }

      id = R.id.favoritesTitle;
      TextView favoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoritesTitle == null) {
        break missingId;
      }

      id = R.id.liveCard;
      CardView liveCard = ViewBindings.findChildViewById(rootView, id);
      if (liveCard == null) {
        break missingId;
      }

      id = R.id.liveImage;
      ImageView liveImage = ViewBindings.findChildViewById(rootView, id);
      if (liveImage == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.moviesCard;
      CardView moviesCard = ViewBindings.findChildViewById(rootView, id);
      if (moviesCard == null) {
        break missingId;
      }

      id = R.id.moviesImage;
      ImageView moviesImage = ViewBindings.findChildViewById(rootView, id);
      if (moviesImage == null) {
        break missingId;
      }

      id = R.id.moviesTitle;
      TextView moviesTitle = ViewBindings.findChildViewById(rootView, id);
      if (moviesTitle == null) {
        break missingId;
      }

      id = R.id.searchCard;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchImage;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.seriesCard;
      CardView seriesCard = ViewBindings.findChildViewById(rootView, id);
      if (seriesCard == null) {
        break missingId;
      }

      id = R.id.seriesImage;
      ImageView seriesImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesImage == null) {
        break missingId;
      }

      id = R.id.seriesTitle;
      TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.settingsCard;
      CardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.settingsImage;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.subscribeCard;
      CardView subscribeCard = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCard == null) {
        break missingId;
      }

      // subscribeImage must exist or binding fails, but unlike the other images it gets no field;
      // code that needs it must find it from getRoot.
      id = R.id.subscribeImage;
      ImageView subscribeImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeImageView == null) {
        break missingId;
      }

      id = R.id.subscribeTitle;
      TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast requires a LinearLayout root.
      return new TvFragmentHomeBinding((LinearLayout) rootView, favoritesCard, favoritesTitle, liveCard, liveImage, liveTitle, moviesCard, moviesImage, moviesTitle, searchCard, searchImage, searchTitle, seriesCard, seriesImage, seriesTitle, settingsCard, settingsImage, settingsTitle, subscribeCard, subscribeTitle);
    }
    // Converts the recorded numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
