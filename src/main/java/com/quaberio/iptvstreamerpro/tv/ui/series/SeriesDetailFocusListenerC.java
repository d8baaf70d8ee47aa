/*
 * Lets SeriesDetailFragment recolor its title on focus: each focus change calls its static helper
 * with the stored fragment and the new focus state.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series;

import android.view.View;

public final class SeriesDetailFocusListenerC implements View.OnFocusChangeListener {
    public final SeriesDetailFragment fragment;

    public SeriesDetailFocusListenerC(SeriesDetailFragment seriesDetailFragment) {
        this.fragment = seriesDetailFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeriesDetailFragment.applyTitleFocusColor(this.fragment, hasFocus);
    }
}
