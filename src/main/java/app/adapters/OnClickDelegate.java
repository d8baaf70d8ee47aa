/*
 * Click listener bound to one adapter and one download; each click passes both to
 * DownloadsAdapter.onRetryClick, so the static handler gets the download captured at construction.
 */
package app.adapters;

import android.view.View;

import downloads.DownloadFile;

public final class OnClickDelegate implements View.OnClickListener {
    public final DownloadsAdapter host;
    public final DownloadFile download;
    public OnClickDelegate(DownloadsAdapter host, DownloadFile download) {
        this.host = host;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.onRetryClick(host, download);
    }
}
