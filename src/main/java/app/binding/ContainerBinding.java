package app.binding;

import android.widget.LinearLayout;

public final class ContainerBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;

    /**
     * Both arguments are LinearLayouts: the first becomes the root and the second becomes
     * container.
     */
    public ContainerBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }
}
