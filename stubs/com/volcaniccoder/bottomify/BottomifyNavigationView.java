// Stand-in for BottomifyNavigationView (com.volcaniccoder.bottomify, not served): a bottom bar whose child views are its items, one of them active.
package com.volcaniccoder.bottomify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Each child view is an item, in order. A click on an item makes it the active one (its selected
 * state) and reports it to the listener.
 */
public class BottomifyNavigationView extends LinearLayout {
    private OnNavigationItemChangedListener listener;

    public BottomifyNavigationView(Context context) {
        this(context, null);
    }

    public BottomifyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            setActiveNavigationIndex(index);
            if (listener != null) {
                listener.onNavigationItemChanged(new NavigationItem(index));
            }
        });
    }

    public void setOnNavigationItemChangedListener(OnNavigationItemChangedListener listener) {
        this.listener = listener;
    }

    public void setActiveNavigationIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface OnNavigationItemChangedListener {
        void onNavigationItemChanged(NavigationItem navigationItem);
    }

    public static final class NavigationItem {
        private final int position;

        public NavigationItem(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
