package app.binding;

import com.quaberio.iptvstreamerpro.shared.ui.mobile.listdetail.ListContainer;

/**
 * The ListContainer is the root itself; no child views are held.
 */
public final class ListContainerBinding {
    private final ListContainer rootView;

    public ListContainerBinding(ListContainer listContainer) {
        this.rootView = listContainer;
    }

    public final ListContainer getRootView() {
        return this.rootView;
    }
}
