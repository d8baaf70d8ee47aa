/*
 * Confirmation-dialog callback for one guide row. Confirming removes that file with undo through
 * the fragment, passing both captured strings, the adapter and the position. Cancelling does
 * nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg;

import app.adapters.XmlTvFileAdapter;
import callbacks.ConfirmCallback;

public final class GuidesRefreshCallback implements ConfirmCallback {
    public final GuidesFragment fragment;
    public final String first;
    public final String second;
    public final XmlTvFileAdapter adapter;
    public final int position;

    public GuidesRefreshCallback(GuidesFragment guidesFragment, String str, String str2, XmlTvFileAdapter xmlTvFileAdapter, int i) {
        this.fragment = guidesFragment;
        this.first = str;
        this.second = str2;
        this.adapter = xmlTvFileAdapter;
        this.position = i;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // All four values are captured when the callback is built and are not re-read on confirm.
        this.fragment.removeFileWithUndo(this.first, this.second, this.adapter, this.position);
    }
}
