/*
 * Confirm-dialog callback for the playlist editor: confirming applies the form values, goes back
 * and then saves, and cancelling only hides the soft keyboard.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import com.example.iptvlibrary.utils.SoftKeyboardUtils;

import callbacks.ConfirmCallback;

public final class PlaylistEditActions implements ConfirmCallback {
    public final PlaylistEditFragment fragment;

    public PlaylistEditActions(PlaylistEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // The value is unused; the read only touches the fragment class.
        int mode = PlaylistEditFragment.DEFAULT_MODE;
        // Form values are applied first, so both handleBack and savePlaylist see them, and
        // handleBack runs before the save.
        fragment.applyFormValues();
        fragment.handleBack();
        fragment.savePlaylist();
    }

    @Override
    public final void onCancel() {
        // Nothing is applied or saved on cancel.
        new SoftKeyboardUtils().hideSoftKeyboard(fragment.getActivity());
    }
}
