/*
 * Edit text whose touch events can first go to an optional interceptor listener; if that listener
 * returns true, the event is consumed and normal edit handling is skipped.
 */
package com.torvefen.persistentsearchview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class AdvancedEditText extends AppCompatEditText {

    private View.OnTouchListener touchEventInterceptor;

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the interceptor on detach means a reattached view ignores it until
        // setTouchEventInterceptor is called again.
        touchEventInterceptor = null;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // If the interceptor returns false, default edit handling still runs.
        if((touchEventInterceptor != null) && touchEventInterceptor.onTouch(this, event))
            return true;

        return super.onTouchEvent(event);
    }

    public final void setTouchEventInterceptor(@Nullable View.OnTouchListener listener) {
        this.touchEventInterceptor = listener;
    }

}
