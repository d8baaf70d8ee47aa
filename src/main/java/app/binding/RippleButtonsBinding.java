/*
 * Inflates fragment_bottom_sheet_add_playlist and binds its three RippleTextView rows. inflate
 * optionally adds the root to parent and then calls bind, which looks the rows up in the order
 * live, movie, series inside a labelled block.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.ebay.customrippleview.RippleTextView;
import com.quaberio.iptvstreamerpro.R;

public final class RippleButtonsBinding {
    private final LinearLayout rootView;
    public final RippleTextView addPlaylistLive;
    public final RippleTextView addPlaylistMovie;
    public final RippleTextView addPlaylistSeries;

    /**
     * The three add-playlist rows: live, movie, series.
     */
    public RippleButtonsBinding(LinearLayout linearLayout, RippleTextView rippleTextView, RippleTextView rippleTextView2, RippleTextView rippleTextView3) {
        this.rootView = linearLayout;
        this.addPlaylistLive = rippleTextView;
        this.addPlaylistMovie = rippleTextView2;
        this.addPlaylistSeries = rippleTextView3;
    }

    public static RippleButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so parent only supplies layout params, and parent may be null
        // only when attachToParent is false. The add runs before bind, so if bind throws, the root
        // is already in parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_add_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first missing row is named in the NullPointerException. */
    public static RippleButtonsBinding bind(View rootView) {
        // id lives outside the block so the throw can read the id of the lookup that broke out.
        // Example: with the live row present and the movie row absent, id is R.id.addPlaylistMovie
        // when the break fires.
        int id;
        missingId: {
            id = R.id.addPlaylistLive;
            RippleTextView live = ViewBindings.findChildViewById(rootView, id);
            if (live == null) {
                break missingId;
            }
            id = R.id.addPlaylistMovie;
            RippleTextView movie = ViewBindings.findChildViewById(rootView, id);
            if (movie == null) {
                break missingId;
            }
            id = R.id.addPlaylistSeries;
            RippleTextView series = ViewBindings.findChildViewById(rootView, id);
            if (series == null) {
                break missingId;
            }
            // The root cast runs only after all three rows are found, so a missing row is reported
            // before a wrong root type.
            return new RippleButtonsBinding((LinearLayout) rootView, live, movie, series);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
