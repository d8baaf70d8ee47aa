/*
 * Turns touch events on a view into left and right swipe callbacks. onTouch feeds every event to a
 * GestureDetector, whose listener measures each fling and calls onSwipeLeft or onSwipeRight on
 * this object. Both callbacks are empty here, so subclasses override the ones they need.
 */
package com.quaberio.iptvstreamerpro.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        public SwipeGestureListener() {
        }

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            // Returning true makes onTouch consume the down event. The view then keeps receiving
            // the rest of the gesture, which lets a fling be detected.
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            boolean handled = false;
            try {
                float diffY = endEvent.getY() - startEvent.getY();
                float diffX = endEvent.getX() - startEvent.getX();
                // A fling counts as horizontal only when its x travel exceeds its y travel. Both
                // distance and speed must then exceed 100. For example, dx = -150 px at 300 px/s
                // calls onSwipeLeft, while dx = 80 is ignored and returns false.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > ((float) 100) && Math.abs(velocityX) > ((float) 100)) {
                        if (diffX > 0.0f) {
                            SwipeGestureTouchListener.this.onSwipeRight();
                        } else {
                            SwipeGestureTouchListener.this.onSwipeLeft();
                        }
                        handled = true;
                    }
                    return handled;
                }
                if (Math.abs(diffY) > ((float) 100) && Math.abs(velocityY) > ((float) 100)) {
                    // vertical swipes are consumed without a callback
                    return true;
                }
            } catch (Exception e) {
                // Any exception thrown while measuring is printed, and the fling is reported as
                // unhandled.
                e.printStackTrace();
            }
            return handled;
        }
    }

    public SwipeGestureTouchListener(Context context) {
        GestureDetector detector = new GestureDetector(context, new SwipeGestureListener());
        this.gestureDetector = detector;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
