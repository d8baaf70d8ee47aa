/*
 * Relays the trailer control's focus changes to SeriesDetailFragment, handing over the fragment
 * captured at construction and whether the view now has focus.
 */
package com.quaberio.iptvstreamerpro.tv.ui.series;

import android.view.View;

public final class SeriesDetailFocusListenerB implements View.OnFocusChangeListener {
    public final SeriesDetailFragment fragment;

    public SeriesDetailFocusListenerB(SeriesDetailFragment seriesDetailFragment) {
        this.fragment = seriesDetailFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeriesDetailFragment.onTrailerFocusChanged(this.fragment, hasFocus);
    }
}
