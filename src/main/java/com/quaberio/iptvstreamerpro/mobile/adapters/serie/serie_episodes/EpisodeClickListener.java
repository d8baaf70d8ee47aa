/*
 * Forwards a click on an episode row to the adapter's static onSelectItem handler, passing the
 * adapter, asset and view holder captured when the listener was built.
 */
package com.quaberio.iptvstreamerpro.mobile.adapters.serie.serie_episodes;

import android.view.View;

import com.example.iptvlibrary.TO.AssetTO;

public final class EpisodeClickListener implements View.OnClickListener {
    public final EpisodesAdapter adapter;
    public final EpisodeViewHolder handler;
    public final AssetTO asset;

    public EpisodeClickListener(EpisodesAdapter adapter, AssetTO asset, EpisodeViewHolder handler) {
        this.adapter = adapter;
        this.asset = asset;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // The adapter is passed explicitly to the static method, and the same three references go
        // along on every click.
        EpisodesAdapter.onSelectItem(adapter, asset, handler);
    }
}
