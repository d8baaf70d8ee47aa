/*
 * Inflates tv_fragment_no_content_view and checks its five children in order: button, button
 * title, description, icon, title. Each check is nested in the previous success. The running id i
 * names the first absent child in a NullPointerException; with all five present, inflate builds
 * the binding from the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class TvNoContentBinding {
    private final ConstraintLayout rootView;
    public final CardView button;
    public final TextView buttonTitle;
    public final TextView description;
    public final ImageView icon;
    public final TextView title;

    /**
     * parent is typed as ConstraintLayout and only shapes the root's layout params; the result is
     * never attached to it. Example: if only the icon is absent, three lookups pass, i is
     * R.id.no_content_icon, and the message names no_content_icon.
     */
    public static TvNoContentBinding inflate(LayoutInflater inflater, ConstraintLayout parent) {
        View inflated = inflater.inflate(R.layout.tv_fragment_no_content_view, parent, false);
        int i = R.id.button;
        CardView button = (CardView) ViewBindings.findChildViewById(inflated, R.id.button);
        if (button != null) {
            i = R.id.buttonTitle;
            TextView buttonTitle = (TextView) ViewBindings.findChildViewById(inflated, R.id.buttonTitle);
            if (buttonTitle != null) {
                i = R.id.no_content_desc;
                // The ids use a no_content_ prefix while the fields drop it, so no_content_desc
                // fills description.
                TextView description = (TextView) ViewBindings.findChildViewById(inflated, R.id.no_content_desc);
                if (description != null) {
                    i = R.id.no_content_icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(inflated, R.id.no_content_icon);
                    if (icon != null) {
                        i = R.id.no_content_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(inflated, R.id.no_content_title);
                        if (title != null) {
                            return new TvNoContentBinding((ConstraintLayout) inflated, button, buttonTitle, description, icon, title);
                        }
                    }
                }
            }
        }
        String resourceName = inflated.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Three of the parameters are TextViews (buttonTitle, description and title, in that order),
     * so argument order alone decides which field each one fills.
     */
    public TvNoContentBinding(ConstraintLayout constraintLayout, CardView cardView, TextView textView, TextView textView2, ImageView imageView, TextView textView3) {
        this.rootView = constraintLayout;
        this.button = cardView;
        this.buttonTitle = textView;
        this.description = textView2;
        this.icon = imageView;
        this.title = textView3;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
