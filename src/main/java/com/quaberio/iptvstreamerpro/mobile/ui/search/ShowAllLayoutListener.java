/*
 * Listens for global layout passes on the show-all screen's root layout and hands its current
 * width to the fragment, which sets the grid's column count from it.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.search;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ShowAllLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShowAllFragment fragment;
    public final View layoutView;

    public ShowAllLayoutListener(ShowAllFragment showAllFragment, ConstraintLayout constraintLayout) {
        this.fragment = showAllFragment;
        this.layoutView = constraintLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs on every layout pass, so the column count follows width changes such as rotation,
        // not only the first measure.
        ShowAllFragment.Companion.updateColumnCount(this.fragment, this.layoutView.getWidth());
    }
}
