package app.binding;

import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.DetailContainer;

/**
 * The DetailContainer is itself the root view; no child views are bound.
 */
public final class DetailPaneBinding {
    private final DetailContainer rootView;

    public DetailPaneBinding(DetailContainer detailContainer) {
        this.rootView = detailContainer;
    }

    public final DetailContainer getRootView() {
        return this.rootView;
    }
}
