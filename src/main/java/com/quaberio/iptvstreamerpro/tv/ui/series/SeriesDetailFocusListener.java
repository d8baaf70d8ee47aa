/*
 * Applies the series detail screen's watch focus colors whenever the attached view gains or loses
 * focus, by passing the focus flag and the captured fragment to a static helper.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series;

import android.view.View;

public final class SeriesDetailFocusListener implements View.OnFocusChangeListener {
    public final SeriesDetailFragment fragment;

    public SeriesDetailFocusListener(SeriesDetailFragment seriesDetailFragment) {
        this.fragment = seriesDetailFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeriesDetailFragment.applyWatchFocusColors(this.fragment, hasFocus);
    }
}
