/*
 * Pairs a ConstraintLayout root with a FrameLayout content frame. It is built only through the
 * constructor shown, does no lookups and keeps exactly the two views it is given.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentHostBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout contentFrame;

    public FragmentHostBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.contentFrame = frameLayout;
    }

    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
