/*
 * Hands every focus change to YoutubePlayerFragment's play/pause visibility helper, using the
 * fragment stored at construction and the view's new focus flag.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube;

import android.view.View;

public final class YoutubeFocusListenerB implements View.OnFocusChangeListener {
    public final YoutubePlayerFragment fragment;

    public YoutubeFocusListenerB(YoutubePlayerFragment youtubePlayerFragment) {
        this.fragment = youtubePlayerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        YoutubePlayerFragment.setPlayPauseVisible(this.fragment, hasFocus);
    }
}
