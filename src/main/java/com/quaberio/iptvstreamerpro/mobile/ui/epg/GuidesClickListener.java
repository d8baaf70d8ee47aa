/*
 * Click handler bound to one guide-list row. On click it asks the fragment to restore the file at
 * the captured position.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg;

import android.view.View;

import app.adapters.XmlTvFileAdapter;

public final class GuidesClickListener implements View.OnClickListener {
    public final GuidesFragment fragment;
    public final XmlTvFileAdapter adapter;
    public final int position;

    public GuidesClickListener(GuidesFragment guidesFragment, XmlTvFileAdapter xmlTvFileAdapter, int i) {
        this.fragment = guidesFragment;
        this.adapter = xmlTvFileAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed when the listener is created, so it names the row as it was at
        // that moment.
        this.fragment.restoreFile(this.adapter, this.position);
    }
}
