package app.binding;

import android.widget.LinearLayout;

import com.ebay.customrippleview.RippleTextView;

public final class RippleButtonsBinding {
    private final LinearLayout rootView;

    /**
     * Three RippleTextView arguments are accepted; getRootView exposes only the LinearLayout root.
     */
    public RippleButtonsBinding(LinearLayout linearLayout, RippleTextView rippleTextView, RippleTextView rippleTextView2, RippleTextView rippleTextView3) {
        this.rootView = linearLayout;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }
}
