/*
 * A confirm-dialog callback that, on confirmation, asks the providers fragment to update the file
 * for one provider type. Cancelling does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider;

import callbacks.ConfirmCallback;

public final class ProvidersActionCallback implements ConfirmCallback {
    public final ProvidersFragment fragment;
    public final int providerType;

    public ProvidersActionCallback(ProvidersFragment providersFragment, int providerType) {
        this.fragment = providersFragment;
        this.providerType = providerType;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // Forwards the fragment and the type captured at construction, so the update targets the
        // type chosen when the dialog was built.
        ProvidersFragment.updateFileAt(this.fragment, this.providerType);
    }
}
