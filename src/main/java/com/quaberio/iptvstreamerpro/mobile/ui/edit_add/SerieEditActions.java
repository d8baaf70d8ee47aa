package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import com.example.iptvlibrary.utils.SoftKeyboardUtils;

import callbacks.ConfirmCallback;

/**
 * Confirm and cancel actions for the serie edit dialog.
 */
public final class SerieEditActions implements ConfirmCallback {
    public final SerieEditFragment fragment;

    public SerieEditActions(SerieEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // The value is unused; the read only touches the fragment class.
        int mode = SerieEditFragment.DEFAULT_MODE;
        // Changes are saved before going back.
        fragment.saveChanges();
        fragment.handleBack();
    }

    @Override
    public final void onCancel() {
        // Cancel only hides the soft keyboard; nothing is saved.
        new SoftKeyboardUtils().hideSoftKeyboard(fragment.getActivity());
    }
}
