/*
 * Reports the outcome of one asset's download to the download manager. On either outcome it first
 * clears the current download and starts the next one, and only then logs and notifies the
 * listener. On success it also writes the asset's metadata for the destination path before the
 * listener is told.
 */
package com.quaberio.iptvstreamerpro.shared.videodownloader;

import android.util.Log;

import com.example.iptvlibrary.TO.AssetTO;

public final class VideoDownloadCallback implements d5.c_2 {
    public final VideoDownloadManager manager;
    public final AssetTO asset;
    public final String destination;

    public VideoDownloadCallback(VideoDownloadManager videoDownloadManager, AssetTO assetTO, String str) {
        this.manager = videoDownloadManager;
        this.asset = assetTO;
        this.destination = str;
    }

    @Override
    public final void a(d5.a_2 error) {
        // The current download is cleared before startNextDownload, so the queue moves on even if
        // the listener is absent.
        VideoDownloadManager.clearCurrentDownload(this.manager);
        this.manager.startNextDownload();
        // A null error is logged with the text null as its reason.
        Log.e(VideoDownloadManager.getLogTag(), this.asset.getName() + " failed to download | reason : " + (error != null ? error.a() : null));
        VideoDownloadManager.DownloadListener listener = VideoDownloadManager.getListener(this.manager);
        // The listener is optional, so it is skipped when none is set.
        if (listener != null) {
            listener.onDownloadError(this.asset);
        }
    }

    @Override
    public final void b() {
        VideoDownloadManager.clearCurrentDownload(this.manager);
        this.manager.startNextDownload();
        Log.d(VideoDownloadManager.getLogTag(), this.asset.getName() + " finished downloading");
        // Metadata is written after the next download has started but before the listener hears of
        // success.
        this.manager.writeMetaData(this.asset, this.destination);
        VideoDownloadManager.DownloadListener listener = VideoDownloadManager.getListener(this.manager);
        if (listener != null) {
            listener.onDownloadFinished(this.asset);
        }
    }
}
