/*
 * Sends every key event on the attached view to the YouTube fragment's player key handler. It
 * always returns true, so no key, back included, reaches the view's default handling.
 */
package com.quaberio.iptvstreamerpro.tv.ui.youtube;

import android.view.KeyEvent;
import android.view.View;

public final class YoutubeKeyListener implements View.OnKeyListener {
    public final YoutubePlayerFragment fragment;

    public YoutubeKeyListener(YoutubePlayerFragment youtubePlayerFragment) {
        this.fragment = youtubePlayerFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        YoutubePlayerFragment.handlePlayerKey(this.fragment, keyCode, keyEvent);
        return true;
    }
}
