/*
 * Passes each focus change of the attached view to YoutubePlayerFragment's custom watch-button
 * visibility helper, together with the fragment captured at construction.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube;

import android.view.View;

public final class YoutubeFocusListener implements View.OnFocusChangeListener {
    public final YoutubePlayerFragment fragment;

    public YoutubeFocusListener(YoutubePlayerFragment youtubePlayerFragment) {
        this.fragment = youtubePlayerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        YoutubePlayerFragment.setCustomWatchButtonVisible(this.fragment, hasFocus);
    }
}
