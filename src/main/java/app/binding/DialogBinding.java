package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class DialogBinding {
    private final LinearLayout rootView;

    /**
     * Only the root layout is stored; getRoot returns exactly the layout passed here.
     */
    public DialogBinding(LinearLayout linearLayout, TextView textView, MaterialButton materialButton, MaterialButton materialButton2, TextView textView2) {
        this.rootView = linearLayout;
    }

    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
