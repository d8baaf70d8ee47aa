/*
 * Inflates fragment_movies_series_details and checks, one by one in a fixed order, that each
 * required child exists before returning a binding that holds them. A running id variable records
 * the view being looked up, so the first absent view ends the chain and is named in a
 * NullPointerException. Two of the looked-up views, the overview title and the star icon, are only
 * checked for and are not kept. The root NestedScrollView is stored twice, as rootView and as
 * scrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;
import com.quaberio.iptvstreamerpro.shared.ui.mobile.DownloadButton;
import com.quaberio.iptvstreamerpro.shared.ui.mobile.TMDBOverviewTextView;

public final class DetailsFragmentBinding {
    private final NestedScrollView rootView;
    public final TextView description;
    public final DownloadButton downloadButton;
    public final ImageView posterImage;
    public final MaterialCardView imageHolder;
    public final TMDBOverviewTextView overview;
    public final ConstraintLayout ratingHolder;
    public final ProgressBar searchProgress;
    /**
     * This is the same object as rootView, because inflate passes the inflated root for both
     * parameters.
     */
    public final NestedScrollView scrollView;
    public final TextView starRating;
    public final FrameLayout tapBarContainer;
    public final ImageView tmdbIcon;
    public final Button watchButton;
    public final ImageView youtubeIcon;

    /**
     * parent only shapes the root's layout params; the root is never attached, so a caller that
     * wants it shown must add getRootView itself. Example: with every view present except
     * tmdbIcon, eleven checks pass, i is set to R.id.tmdbIcon, the lookup returns null, control
     * falls out of every nested if, and the exception names tmdbIcon.
     */
    public static DetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View inflated = inflater.inflate(R.layout.fragment_movies_series_details, parent, false);
        // i starts at the first id and is reassigned before each lookup, so after any failed check
        // it holds exactly the id that came back null.
        int i = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(inflated, R.id.description);
        if (description != null) {
            i = R.id.downloadButton;
            DownloadButton downloadButton = (DownloadButton) ViewBindings.findChildViewById(inflated, R.id.downloadButton);
            if (downloadButton != null) {
                i = R.id.image;
                // The layout id is image, but the field it fills is posterImage.
                ImageView posterImage = (ImageView) ViewBindings.findChildViewById(inflated, R.id.image);
                if (posterImage != null) {
                    i = R.id.imageHolder;
                    MaterialCardView imageHolder = (MaterialCardView) ViewBindings.findChildViewById(inflated, R.id.imageHolder);
                    if (imageHolder != null) {
                        i = R.id.overview;
                        TMDBOverviewTextView overview = (TMDBOverviewTextView) ViewBindings.findChildViewById(inflated, R.id.overview);
                        if (overview != null) {
                            i = R.id.overviewTitle;
                            // This view must exist but is not passed to the constructor.
                            TextView overviewTitle = (TextView) ViewBindings.findChildViewById(inflated, R.id.overviewTitle);
                            if (overviewTitle != null) {
                                i = R.id.rating_holder;
                                ConstraintLayout ratingHolder = (ConstraintLayout) ViewBindings.findChildViewById(inflated, R.id.rating_holder);
                                if (ratingHolder != null) {
                                    i = R.id.searchProgressBar;
                                    ProgressBar searchProgress = (ProgressBar) ViewBindings.findChildViewById(inflated, R.id.searchProgressBar);
                                    if (searchProgress != null) {
                                        // The cast comes after the searchProgressBar check. A root
                                        // that is not a NestedScrollView therefore shows up as a
                                        // ClassCastException only once the first eight views have
                                        // been found.
                                        NestedScrollView scrollView = (NestedScrollView) inflated;
                                        i = R.id.star_icon;
                                        // Like overviewTitle, this view is checked but not kept.
                                        ImageView starIcon = (ImageView) ViewBindings.findChildViewById(inflated, R.id.star_icon);
                                        if (starIcon != null) {
                                            i = R.id.star_rating;
                                            TextView starRating = (TextView) ViewBindings.findChildViewById(inflated, R.id.star_rating);
                                            if (starRating != null) {
                                                i = R.id.tapBarNavigationContainer;
                                                // The id tapBarNavigationContainer fills the field
                                                // tapBarContainer.
                                                FrameLayout tapBarContainer = (FrameLayout) ViewBindings.findChildViewById(inflated, R.id.tapBarNavigationContainer);
                                                if (tapBarContainer != null) {
                                                    i = R.id.tmdbIcon;
                                                    ImageView tmdbIcon = (ImageView) ViewBindings.findChildViewById(inflated, R.id.tmdbIcon);
                                                    if (tmdbIcon != null) {
                                                        i = R.id.watchButton;
                                                        Button watchButton = (Button) ViewBindings.findChildViewById(inflated, R.id.watchButton);
                                                        if (watchButton != null) {
                                                            i = R.id.youtubeIcon;
                                                            ImageView youtubeIcon = (ImageView) ViewBindings.findChildViewById(inflated, R.id.youtubeIcon);
                                                            if (youtubeIcon != null) {
                                                                // scrollView is passed twice, as the root and as the
                                                                // scrollView field, matching the constructor's first
                                                                // and ninth parameters.
                                                                return new DetailsFragmentBinding(scrollView, description, downloadButton, posterImage, imageHolder, overview, ratingHolder, searchProgress, scrollView, starRating, tapBarContainer, tmdbIcon, watchButton, youtubeIcon);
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
        // This is reached only after a null lookup; getResourceName turns the recorded id into its
        // full package:type/entry name for the message.
        String resourceName = inflated.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Arguments are stored in the order given, with no null checks; inflate is the path that
     * guarantees every view is non-null.
     */
    public DetailsFragmentBinding(NestedScrollView nestedScrollView, TextView textView, DownloadButton downloadButton, ImageView imageView, MaterialCardView materialCardView, TMDBOverviewTextView tMDBOverviewTextView, ConstraintLayout constraintLayout, ProgressBar progressBar, NestedScrollView nestedScrollView2, TextView textView2, FrameLayout frameLayout, ImageView imageView2, Button button, ImageView imageView3) {
        this.rootView = nestedScrollView;
        this.description = textView;
        this.downloadButton = downloadButton;
        this.posterImage = imageView;
        this.imageHolder = materialCardView;
        this.overview = tMDBOverviewTextView;
        this.ratingHolder = constraintLayout;
        this.searchProgress = progressBar;
        this.scrollView = nestedScrollView2;
        this.starRating = textView2;
        this.tapBarContainer = frameLayout;
        this.tmdbIcon = imageView2;
        this.watchButton = button;
        this.youtubeIcon = imageView3;
    }

    public final NestedScrollView getRootView() {
        return this.rootView;
    }
}
