/*
 * Adapts a Kotlin no-argument function to ConfirmCallback, so confirming runs the function and
 * cancelling does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callbacks.ConfirmCallback;

public final class Function0Listener implements ConfirmCallback {
    public final Function0<Unit> callback;

    public Function0Listener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        // The Unit that the function returns is discarded.
        callback.invoke();
    }
}
