/*
 * Handles remote-control key presses for the player. Every key event first cancels the pending
 * auto-hide job for the controls. After that, only key-down events other than back and center
 * reach the fragment's remote-key handler.
 */
package com.quaberio.iptvstreamerpro.tv.ui.player;

import android.view.KeyEvent;
import android.view.View;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final PlayerFragment fragment;

    public PlayerKeyListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        PlayerFragment playerFragment = this.fragment;
        Job autoHideJob = playerFragment.getAutoHideControlsJob();
        if (autoHideJob != null) {
            autoHideJob.cancel((CancellationException) null);
        }
        // Only action 0, KeyEvent.ACTION_DOWN, goes further. Key-up events and a null event return
        // false, but the auto-hide job has already been cancelled by then.
        if (keyEvent == null || keyEvent.getAction() != 0) {
            handled = false;
        }
        if (!handled) {
            return false;
        }
        // back and center keys are left to the default handling
        if (keyCode != 4 && keyCode != 23) {
            Boolean handleRemoteKey = playerFragment.handleRemoteKey(keyCode);
            // A null result means the fragment made no decision, so the controls are shown and the
            // event still counts as handled.
            if (handleRemoteKey != null) {
                handled = handleRemoteKey.booleanValue();
            } else {
                playerFragment.showControls();
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
