/*
 * Routes key events to the fragment's end-of-video handler and reports each one as consumed by
 * returning true, whatever the key code or action, so the view's own key handling never runs.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube;

import android.view.KeyEvent;
import android.view.View;

public final class YoutubeKeyListenerB implements View.OnKeyListener {
    public final YoutubePlayerFragment fragment;

    public YoutubeKeyListenerB(YoutubePlayerFragment youtubePlayerFragment) {
        this.fragment = youtubePlayerFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        YoutubePlayerFragment.handleEndOfVideoKey(this.fragment, keyCode, keyEvent);
        return true;
    }
}
