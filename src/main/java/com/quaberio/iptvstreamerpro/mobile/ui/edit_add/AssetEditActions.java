package com.quaberio.iptvstreamerpro.mobile.ui.edit_add;

import com.example.iptvlibrary.utils.SoftKeyboardUtils;

import callbacks.ConfirmCallback;

/**
 * Confirm and cancel actions for the asset edit dialog.
 */
public final class AssetEditActions implements ConfirmCallback {
    public final AssetEditFragment fragment;

    public AssetEditActions(AssetEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // The value is unused; the read only touches the fragment class.
        int mode = AssetEditFragment.DEFAULT_MODE;
        // The asset is saved before handleBack runs.
        fragment.saveAsset();
        fragment.handleBack();
    }

    @Override
    public final void onCancel() {
        // Cancel only hides the soft keyboard; nothing is saved.
        new SoftKeyboardUtils().hideSoftKeyboard(fragment.getActivity());
    }
}
