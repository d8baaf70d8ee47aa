/*
 * FrameLayout whose constructor passes a null context and whose six overridden methods each
 * execute throw null, so any attempt to add, remove or reorder children, dispatch a touch or
 * report a visibility change raises a NullPointerException.
 */
package app.ads.formats;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public final class UnsupportedFrameLayout extends FrameLayout {
    protected UnsupportedFrameLayout() {
        super(null);
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params) {
        throw null;
    }

    @Override
    public final void bringChildToFront(View view) {
        throw null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        throw null;
    }

    @Override
    public final void removeAllViews() {
        throw null;
    }

    @Override
    public final void removeView(View view) {
        throw null;
    }
}
