/*
 * Inflates fragment_grid_recycler_view and binds its no-content include and its RecyclerView. The
 * two-argument inflate does the lookups and never attaches the root. The three-argument overload
 * wraps it and adds the root to parent on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class PlaylistScreenBinding {
    private final ConstraintLayout rootView;
    public final NoContentBinding noContent;
    public final RecyclerView playlistRecycler;

    public static PlaylistScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View inflated = inflater.inflate(R.layout.fragment_grid_recycler_view, parent, false);
        // i starts at noContentView and changes only after that view is found, so the message
        // names whichever of the two views is absent first.
        int i = R.id.noContentView;
        View noContentView = ViewBindings.findChildViewById(inflated, R.id.noContentView);
        if (noContentView != null) {
            NoContentBinding noContent = NoContentBinding.bind(noContentView);
            RecyclerView playlistRecycler = (RecyclerView) ViewBindings.findChildViewById(inflated, R.id.playlist_recycler);
            if (playlistRecycler != null) {
                return new PlaylistScreenBinding((ConstraintLayout) inflated, playlistRecycler, noContent);
            }
            // This is reached only when the recycler lookup returned null, so the message names
            // playlist_recycler.
            i = R.id.playlist_recycler;
        }
        String resourceName = inflated.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PlaylistScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // All lookups finish before any attach, so on a missing view nothing is added to parent.
        // parent may be null only when attachToParent is false.
        PlaylistScreenBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /**
     * The parameters arrive as root, recycler, then no-content binding, while the fields are
     * declared in a different order.
     */
    public PlaylistScreenBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, NoContentBinding noContentBinding) {
        this.rootView = constraintLayout;
        this.noContent = noContentBinding;
        this.playlistRecycler = recyclerView;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
