/*
 * Inflates tv_fragment_movie and walks its required children in a fixed order, with each lookup
 * nested inside the previous success. Only then does it build a binding of sixteen child views
 * plus the LinearLayout root. The variable i is set to each id just before its lookup, so the
 * first null ends the walk and i names that view in the NullPointerException. Constructor
 * parameters are positional and several share a type, so the order of arguments must match the
 * order of field assignments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class MovieFragmentBinding {
    /**
     * rootView is private and is exposed only through getRoot. It is the inflated view itself, not
     * a looked-up child.
     */
    private final LinearLayout rootView;
    public final LinearLayout actorsHolder;
    public final TextView actorsTitle;
    /**
     * episodesButton, trailerButton and watchButton are all CardViews, so only their place in the
     * constructor call tells them apart.
     */
    public final CardView episodesButton;
    public final TextView episodesButtonText;
    public final ImageView movieImage;
    public final TextView movieInfos;
    public final TextView movieOverview;
    public final CircularProgressIndicator ratingIndicator;
    public final Button readMoreButton;
    public final ImageView tmdbLogo;
    public final CardView trailerButton;
    public final TextView trailerButtonText;
    public final CardView watchButton;
    public final ImageView watchButtonIcon;
    public final TextView watchButtonText;
    public final TextView watchButtonTextSubs;

    /**
     * parent only shapes the root's layout params, and the root is never attached to it. Example:
     * if only trailerButtonText is absent, twelve lookups succeed, i becomes
     * R.id.trailerButtonText, the thirteenth lookup returns null, and the exception names
     * trailerButtonText.
     */
    public static MovieFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View inflated = inflater.inflate(R.layout.tv_fragment_movie, parent, false);
        // i starts at the first id so that the reported name is right even when the very first
        // lookup fails.
        int i = R.id.actorsHolder;
        LinearLayout actorsHolder = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.actorsHolder);
        if (actorsHolder != null) {
            i = R.id.actorsTitle;
            TextView actorsTitle = (TextView) ViewBindings.findChildViewById(inflated, R.id.actorsTitle);
            if (actorsTitle != null) {
                i = R.id.cardView;
                // The card view is only required to exist; it is not kept in the binding.
                CardView card = (CardView) ViewBindings.findChildViewById(inflated, R.id.cardView);
                if (card != null) {
                    i = R.id.episodesButton;
                    CardView episodesButton = (CardView) ViewBindings.findChildViewById(inflated, R.id.episodesButton);
                    if (episodesButton != null) {
                        i = R.id.episodesButtonText;
                        TextView episodesButtonText = (TextView) ViewBindings.findChildViewById(inflated, R.id.episodesButtonText);
                        if (episodesButtonText != null) {
                            i = R.id.movieImage;
                            ImageView movieImage = (ImageView) ViewBindings.findChildViewById(inflated, R.id.movieImage);
                            if (movieImage != null) {
                                i = R.id.movieInfos;
                                TextView movieInfos = (TextView) ViewBindings.findChildViewById(inflated, R.id.movieInfos);
                                if (movieInfos != null) {
                                    i = R.id.movieOverview;
                                    TextView movieOverview = (TextView) ViewBindings.findChildViewById(inflated, R.id.movieOverview);
                                    if (movieOverview != null) {
                                        i = R.id.rating;
                                        // The layout id is rating, but the field it fills is
                                        // ratingIndicator.
                                        CircularProgressIndicator rating = (CircularProgressIndicator) ViewBindings.findChildViewById(inflated, R.id.rating);
                                        if (rating != null) {
                                            i = R.id.readMoreButton;
                                            Button readMoreButton = (Button) ViewBindings.findChildViewById(inflated, R.id.readMoreButton);
                                            if (readMoreButton != null) {
                                                i = R.id.tmdbLogo;
                                                ImageView tmdbLogo = (ImageView) ViewBindings.findChildViewById(inflated, R.id.tmdbLogo);
                                                if (tmdbLogo != null) {
                                                    // The id is written trailer_button with an
                                                    // underscore, while the field is trailerButton.
                                                    i = R.id.trailer_button;
                                                    CardView trailerButton = (CardView) ViewBindings.findChildViewById(inflated, R.id.trailer_button);
                                                    if (trailerButton != null) {
                                                        i = R.id.trailerButtonText;
                                                        TextView trailerButtonText = (TextView) ViewBindings.findChildViewById(inflated, R.id.trailerButtonText);
                                                        if (trailerButtonText != null) {
                                                            i = R.id.watchButton;
                                                            CardView watchButton = (CardView) ViewBindings.findChildViewById(inflated, R.id.watchButton);
                                                            if (watchButton != null) {
                                                                // Ids and field names differ here: watchButtonImg
                                                                // fills watchButtonIcon, and watchButtonTextSubs
                                                                // fills watchButtonTextSubs.
                                                                i = R.id.watchButtonImg;
                                                                ImageView watchButtonIcon = (ImageView) ViewBindings.findChildViewById(inflated, R.id.watchButtonImg);
                                                                if (watchButtonIcon != null) {
                                                                    i = R.id.watchButtonText;
                                                                    TextView watchButtonText = (TextView) ViewBindings.findChildViewById(inflated, R.id.watchButtonText);
                                                                    if (watchButtonText != null) {
                                                                        i = R.id.watchButtonTextSubs;
                                                                        TextView watchButtonTextSubs = (TextView) ViewBindings.findChildViewById(inflated, R.id.watchButtonTextSubs);
                                                                        if (watchButtonTextSubs != null) {
                                                                            // The root cast runs only after all seventeen
                                                                            // lookups succeed, so a missing child is reported
                                                                            // before a wrong root type. The arguments follow the
                                                                            // constructor's positional order.
                                                                            return new MovieFragmentBinding((LinearLayout) inflated, actorsHolder, actorsTitle, episodesButton, episodesButtonText, movieImage, movieInfos, movieOverview, rating, readMoreButton, tmdbLogo, trailerButton, trailerButtonText, watchButton, watchButtonIcon, watchButtonText, watchButtonTextSubs);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any nested check fails. i still holds that check's id, and
        // getResourceName renders it as package:type/entry for the message.
        String resourceName = inflated.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each parameter goes to one field in the order listed, with no checks; inflate is what
     * ensures none is null. Swapping two arguments of the same type, such as textView5 to
     * textView7, would compile but bind the wrong views.
     */
    public MovieFragmentBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, CardView cardView, TextView textView2, ImageView imageView, TextView textView3, TextView textView4, CircularProgressIndicator circularProgressIndicator, Button button, ImageView imageView2, CardView cardView2, TextView textView5, CardView cardView3, ImageView imageView3, TextView textView6, TextView textView7) {
        this.rootView = linearLayout;
        this.actorsHolder = linearLayout2;
        this.actorsTitle = textView;
        this.episodesButton = cardView;
        this.episodesButtonText = textView2;
        this.movieImage = imageView;
        this.movieInfos = textView3;
        this.movieOverview = textView4;
        this.ratingIndicator = circularProgressIndicator;
        this.readMoreButton = button;
        this.tmdbLogo = imageView2;
        this.trailerButton = cardView2;
        this.trailerButtonText = textView5;
        this.watchButton = cardView3;
        this.watchButtonIcon = imageView3;
        this.watchButtonText = textView6;
        this.watchButtonTextSubs = textView7;
    }

    /**
     * Returns the inflated root, which inflate never attaches to a parent.
     */
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
